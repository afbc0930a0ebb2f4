/*
 * Wraps the web view's performDeferredAction in a Runnable so it can be queued and run later.
 */
package com.welmerex.gaea.client.html.view;

class DeferredActionTask implements Runnable {
	DeferredActionTask(ExmobiWebView webView) {
		this.webView = webView;
	}

	final ExmobiWebView webView;

	public void run() {
		webView.performDeferredAction();
	}
}
