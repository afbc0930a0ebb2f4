package com.welmerex.gaea.client.html.view;

class LoadUrlTask implements Runnable {
	LoadUrlTask(ExmobiWebView arg2, String arg3) {
		this.webView = arg2;
		this.url = arg3;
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
