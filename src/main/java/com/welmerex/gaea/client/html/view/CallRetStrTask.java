package com.welmerex.gaea.client.html.view;

class CallRetStrTask implements Runnable {
	CallRetStrTask(CallBridge arg2, long arg3, String arg5, String arg6,
			String arg7, String arg8, String arg9, String arg10, String arg11,
			String arg12) {
		this.bridge = arg2;
		this.callId = arg3;
		this.method = arg5;
		this.arg1 = arg6;
		this.arg2 = arg7;
		this.arg3 = arg8;
		this.arg4 = arg9;
		this.arg5 = arg10;
		this.arg6 = arg11;
		this.arg7 = arg12;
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
