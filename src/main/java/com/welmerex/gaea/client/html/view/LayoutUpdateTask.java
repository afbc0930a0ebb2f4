/*
 * Moves and resizes the inner web view to an HtmlRect by copying its x, y, width and height into
 * the view's AbsoluteLayout params.
 */
package com.welmerex.gaea.client.html.view;

import android.widget.AbsoluteLayout;

import com.welmerex.gaea.client.common.HtmlRect;

class LayoutUpdateTask implements Runnable {
	LayoutUpdateTask(ExmobiWebView webView, HtmlRect rect) {
		this.webView = webView;
		this.rect = rect;
	}

	final ExmobiWebView webView;
	final HtmlRect rect;

	public void run() {
		try {
			// Without an inner web view nothing happens.
			if (this.webView.innerWebView != null) {
				// The cast expects AbsoluteLayout params; any exception, such as a failed cast, is
				// printed and the layout is left as it was.
				AbsoluteLayout.LayoutParams layoutParams = (AbsoluteLayout.LayoutParams) this.webView.innerWebView
						.getLayoutParams();
				layoutParams.x = this.rect.x;
				layoutParams.y = this.rect.y;
				layoutParams.width = this.rect.width;
				layoutParams.height = this.rect.height;
				this.webView.innerWebView.setLayoutParams(layoutParams);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
