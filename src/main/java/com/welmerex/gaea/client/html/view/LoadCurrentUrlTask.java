package com.welmerex.gaea.client.html.view;

class LoadCurrentUrlTask implements Runnable {
	LoadCurrentUrlTask(ExmobiWebView webView) {
		this.webView = webView;
	}

	final ExmobiWebView webView;

	public void run() {
		if (this.webView.loadLocalFile) {
			this.webView.innerWebView.loadUrl("file://" + this.webView.currentUrl);
		} else {
			this.webView.innerWebView.loadUrl(this.webView.currentUrl);
		}
	}
}
