/*
 * Tears down the inner web view: removes it from the page container when there is one, clears its
 * children and drawing cache, destroys it and nulls the field, so a second run does nothing.
 */
package com.welmerex.gaea.client.html.view;

class WebViewDestroyTask implements Runnable {
	WebViewDestroyTask(ExmobiWebView webView) {
		this.webView = webView;
	}

	final ExmobiWebView webView;

	public void run() {
		if (this.webView.innerWebView != null) {
			if (webView.getPage().getContainer() != null) {
				webView.getPage().getContainer().removeView(webView.innerWebView);
			}
			this.webView.innerWebView.removeAllViews();
			this.webView.innerWebView.destroyDrawingCache();
			this.webView.innerWebView.destroy();
			this.webView.innerWebView = null;
		}
	}
}
