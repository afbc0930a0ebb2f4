/*
 * Carries one bridged call's id, method name and seven string arguments to the main thread and
 * passes them, in order, to the web view's handleCallRetStr.
 */
package com.welmerex.gaea.client.html.view;

class CallRetStrTask implements Runnable {
	CallRetStrTask(CallBridge bridge, long callId, String method, String arg1,
			String arg2, String arg3, String arg4, String arg5, String arg6,
			String arg7) {
		this.bridge = bridge;
		this.callId = callId;
		this.method = method;
		// From CallBridge, arg1 receives temp, arg2 functionName, and arg3 to arg7 receive arg to
		// arg5.
		this.arg1 = arg1;
		this.arg2 = arg2;
		this.arg3 = arg3;
		this.arg4 = arg4;
		this.arg5 = arg5;
		this.arg6 = arg6;
		this.arg7 = arg7;
	}

	final CallBridge bridge;
	final long callId;
	final String method;
	final String arg1;
	final String arg2;
	final String arg3;
	final String arg4;
	final String arg5;
	final String arg6;
	final String arg7;

	public void run() {
		this.bridge.webView.handleCallRetStr(this.callId, this.method,
				this.arg1, this.arg2, this.arg3, this.arg4, this.arg5,
				this.arg6, this.arg7);
	}
}
