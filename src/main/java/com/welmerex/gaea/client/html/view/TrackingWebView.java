package com.welmerex.gaea.client.html.view;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.AbsoluteLayout;

import com.welmerex.gaea.client.util.AppUtil;

class TrackingWebView extends WebView {
	final ExmobiWebView webView;
	final Context context;

	TrackingWebView(ExmobiWebView paramWebView, Context paramContext1,
			Context paramContext2) {
		super(paramContext1);
		this.webView = paramWebView;
		context = paramContext2;
	}

	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
	}

	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
	}

	// keeps the progress bar at the scrolled position
	protected void onScrollChanged(int paramInt1, int paramInt2, int paramInt3,
			int paramInt4) {
		AbsoluteLayout.LayoutParams localLayoutParams = (AbsoluteLayout.LayoutParams) this.webView.progressBar
				.getLayoutParams();
		localLayoutParams.x = paramInt1;
		localLayoutParams.y = paramInt2;
		this.webView.progressBar.setLayoutParams(localLayoutParams);
		super.onScrollChanged(paramInt1, paramInt2, paramInt3, paramInt4);
	}

	// dispatches onstop/onstart to the page, at most once per 1.5 seconds
	protected void onVisibilityChanged(View paramView, int paramInt) {
		super.onVisibilityChanged(paramView, paramInt);
		Log.e("webview" + webView.innerWebView.hashCode(),
				"onVisibilityChanged+" + paramInt);
		long l = System.currentTimeMillis();
		if ((webView.lastVisibilityChangeTime != -1)
				&& ((l - webView.lastVisibilityChangeTime) < 1500)) {
			return;
		}
		AppUtil.notifyVisibilityChanged(this.context);
		if (paramInt == 8) {
			this.webView.innerWebView
					.loadUrl("javascript:"
							+ "var e = document.createEvent('HTMLEvents');var evt = 'onstop';e.initEvent(evt, false, true);document.dispatchEvent(e);");
		} else {
			if (paramInt == 0) {
				this.webView.innerWebView
						.loadUrl("javascript:"
								+ "var e = document.createEvent('HTMLEvents');var evt = 'onstart';e.initEvent(evt, false, true);document.dispatchEvent(e);");
			}
		}
		webView.lastVisibilityChangeTime = System.currentTimeMillis();
	}

	protected void onWindowVisibilityChanged(int paramInt) {
		super.onWindowVisibilityChanged(paramInt);
	}
}
