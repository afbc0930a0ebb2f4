/*
 * Carries one JavaScript call as a Runnable: a callback id, a method name and seven string
 * arguments. When run, it passes all of them unchanged to the view's callFromJs.
 * HtmlViewCallBridge builds it and posts it to the web view's thread.
 */
package com.welmerex.gaea.client.html.view;

class CallRunnable implements Runnable {

	final HtmlViewCallBridge bridge; 
	final long jscallbackid;
	final String method;
	final String param0;
	final String param1;
	final String param2;
	final String param3;
	final String param4;
	final String param5;
	final String param6;
	
	CallRunnable(HtmlViewCallBridge bridge,long jscallbackid, String method, String param0,
			String param1, String param2, String param3, String param4,
			String param5, String param6	){
		this.bridge=bridge;
		this.jscallbackid=jscallbackid;
		this.method=method;
		this.param0=param0;
		this.param1=param1;
		this.param2=param2;
		this.param3=param3;
		this.param4=param4;
		this.param5=param5;
		this.param6=param6;
		
	}
	@Override
	public void run() {
		// The call reaches the view through the bridge's htmlView, so this runs on whichever
		// thread the runnable was posted to.
		this.bridge.htmlView.callFromJs(this.jscallbackid, this.method, this.param0, this.param1,
				this.param2, this.param3, this.param4, this.param5, this.param6);
	}
}
