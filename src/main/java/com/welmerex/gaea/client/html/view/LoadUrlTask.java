package com.welmerex.gaea.client.html.view;

class LoadUrlTask implements Runnable {
	LoadUrlTask(ExmobiWebView webView, String url) {
		this.webView = webView;
		this.url = url;
	}

	final ExmobiWebView webView;
	final String url;

	public void run() {
		if (this.webView.loadLocalFile) {
			this.webView.innerWebView.loadUrl("file://" + this.url);
		} else {
			this.webView.innerWebView.loadUrl(this.url);
		}
	}
}
