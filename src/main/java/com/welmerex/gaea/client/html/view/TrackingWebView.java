/*
 * WebView subclass that keeps the owning ExmobiWebView's progress bar at the scroll offset and
 * turns view visibility changes into onstop and onstart DOM events on the page. Visibility
 * handling is throttled through lastVisibilityChangeTime on the owning web view, so changes that
 * come too soon after a handled one are dropped entirely.
 */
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

	TrackingWebView(ExmobiWebView webView, Context context,
			Context activityContext) {
		super(context);
		this.webView = webView;
		// The superclass is built on the first context, while activityContext is kept for
		// notifyVisibilityChanged.
		this.context = activityContext;
	}

	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
	}

	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
	}

	// keeps the progress bar at the scrolled position
	protected void onScrollChanged(int l, int t, int oldl,
			int oldt) {
		// The new scroll offsets l and t become the bar's x and y; the cast expects the bar to
		// have AbsoluteLayout params.
		AbsoluteLayout.LayoutParams layoutParams = (AbsoluteLayout.LayoutParams) this.webView.progressBar
				.getLayoutParams();
		layoutParams.x = l;
		layoutParams.y = t;
		this.webView.progressBar.setLayoutParams(layoutParams);
		super.onScrollChanged(l, t, oldl, oldt);
	}

	// dispatches onstop/onstart to the page, at most once per 1.5 seconds
	protected void onVisibilityChanged(View changedView, int visibility) {
		super.onVisibilityChanged(changedView, visibility);
		Log.e("webview" + webView.innerWebView.hashCode(),
				"onVisibilityChanged+" + visibility);
		long now = System.currentTimeMillis();
		// -1 means no change has been handled yet; after one handled at 10000 ms, a change at
		// 11200 ms is 1200 ms later and dropped, while one at 11600 ms is handled.
		if ((webView.lastVisibilityChangeTime != -1)
				&& ((now - webView.lastVisibilityChangeTime) < 1500)) {
			return;
		}
		AppUtil.notifyVisibilityChanged(this.context);
		// GONE sends onstop and VISIBLE sends onstart; INVISIBLE sends neither but still notifies
		// and restarts the throttle window.
		if (visibility == View.GONE) {
			this.webView.innerWebView
					.loadUrl("javascript:"
							+ "var e = document.createEvent('HTMLEvents');var evt = 'onstop';e.initEvent(evt, false, true);document.dispatchEvent(e);");
		} else {
			if (visibility == View.VISIBLE) {
				this.webView.innerWebView
						.loadUrl("javascript:"
								+ "var e = document.createEvent('HTMLEvents');var evt = 'onstart';e.initEvent(evt, false, true);document.dispatchEvent(e);");
			}
		}
		// Only handled changes move the timestamp, so a run of dropped changes never extends the
		// window.
		webView.lastVisibilityChangeTime = System.currentTimeMillis();
	}

	protected void onWindowVisibilityChanged(int visibility) {
		super.onWindowVisibilityChanged(visibility);
	}
}
