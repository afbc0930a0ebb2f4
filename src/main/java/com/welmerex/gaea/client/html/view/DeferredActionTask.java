package com.welmerex.gaea.client.html.view;

class DeferredActionTask implements Runnable {
	DeferredActionTask(ExmobiWebView paramWebView) {
		this.webView = paramWebView;
	}

	final ExmobiWebView webView;

	public void run() {
		webView.performDeferredAction();
	}
}
