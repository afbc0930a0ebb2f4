package com.welmerex.gaea.client.html.view;

import android.widget.AbsoluteLayout;

import com.welmerex.gaea.client.common.HtmlRect;

class LayoutUpdateTask implements Runnable {
	LayoutUpdateTask(ExmobiWebView arg2, HtmlRect arg3) {
		this.webView = arg2;
		this.rect = arg3;
	}

	final ExmobiWebView webView;
	final HtmlRect rect;

	public void run() {
		try {
			if (this.webView.innerWebView != null) {
				AbsoluteLayout.LayoutParams localLayoutParams = (AbsoluteLayout.LayoutParams) this.webView.innerWebView
						.getLayoutParams();
				localLayoutParams.x = this.rect.x;
				localLayoutParams.y = this.rect.y;
				localLayoutParams.width = this.rect.width;
				localLayoutParams.height = this.rect.height;
				this.webView.innerWebView.setLayoutParams(localLayoutParams);
			}
		} catch (Exception localException) {
			localException.printStackTrace();
		}
	}
}
