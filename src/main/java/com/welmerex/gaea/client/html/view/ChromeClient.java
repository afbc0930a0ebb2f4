/*
 * Handles browser-chrome events for an ExmobiWebView: full-screen custom views, JavaScript alerts
 * and load progress. onShowCustomView swaps the inner web view out of its parent layout for the
 * page-supplied view and forces landscape; onHideCustomView reverses the swap and restores the
 * page's orientation. Both keep the swapped view and its callback on the ExmobiWebView, and
 * inCustomView is a static flag there, shared by every instance.
 */
package com.welmerex.gaea.client.html.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.AbsoluteLayout;

import com.welmerex.gaea.client.base.ActivityProvider;
import com.welmerex.gaea.client.common.StringResources;
import com.welmerex.gaea.client.util.AppUtil;

class ChromeClient extends WebChromeClient {
	final ExmobiWebView webView;
	final Context context;

	ChromeClient(ExmobiWebView webView, Context context) {
		this.webView = webView;
		this.context = context;
	}

	public void onHideCustomView() {
		ExmobiWebView.inCustomView = false;
		// The parent is found lazily from the inner web view and cached, so later calls reuse it
		// even while the inner view is detached from it.
		if (webView.parentLayout == null) {
			webView.parentLayout = ((ViewGroup) webView.innerWebView
					.getParent());
		}
		webView.parentLayout.getLayoutParams();
		// A null or empty page orientation falls back to resetOrientation; otherwise the page's
		// own value is applied again, replacing the landscape lock set when the custom view was
		// shown.
		if ((webView.getPage().screenOrientation == null)
				|| (webView.getPage().screenOrientation.length() <= 0)) {
			AppUtil.resetOrientation();
		} else {
			AppUtil.applyOrientation(webView.getPage()
					.screenOrientation);
		}
		// Only when a custom view is showing: it is removed, the inner web view is put back, and
		// the platform is told through the saved callback.
		if (webView.customView != null) {
			webView.parentLayout.removeView(
					webView.customView);
			webView.customView = null;
			if (webView.innerWebView != null) {
				webView.parentLayout
						.addView(webView.innerWebView);
			}
			webView.customViewCallback.onCustomViewHidden();
		}
	}

	public boolean onJsAlert(WebView view, String url,
			String message, final JsResult result) {
		// Each way out of the dialog ends the JsResult: OK confirms, cancelling cancels, and the
		// back key confirms.
		String title = StringResources.getString(
				"exmobi_res_msg_tip", context);
		AlertDialog.Builder builder = new AlertDialog.Builder(
				context);
		builder.setTitle(title);
		builder.setMessage(message);
		builder.setCancelable(true);
		builder.setPositiveButton(android.R.string.ok,
				new ConfirmClickListener(this, result));
		builder.setOnCancelListener(new CancelListener(this, result));
		builder.setOnKeyListener(new KeyDismissListener(this, result));
		builder.create();
		builder.show();
		// Returning true tells WebView the alert is handled here, so it shows no dialog of its
		// own.
		return true;
	}

	public void onProgressChanged(WebView view, int newProgress) {
		// With showProgress on, the bar hides at 100 or more and otherwise shows the value; with
		// it off, the bar stays hidden whatever the progress.
		if (webView.showProgress) {
			if (newProgress >= 100) {
				webView.progressBar.setVisibility(View.GONE);
			} else {
				if (webView.progressBar.getVisibility() == View.GONE) {
					webView.progressBar.setVisibility(View.VISIBLE);
				}
				webView.progressBar.setProgress(newProgress);
			}
		}else {
			webView.progressBar.setVisibility(View.GONE);
		}
		super.onProgressChanged(view, newProgress);
	}

	public void onShowCustomView(View view,
			WebChromeClient.CustomViewCallback callback) {
		ExmobiWebView.inCustomView = true;
		if (webView.parentLayout == null) {
			webView.parentLayout = ((ViewGroup) webView.innerWebView
					.getParent());
		}
		// Landscape is forced before the check below, so it applies even when the request is
		// refused.
		ActivityProvider.getCurrentActivity().setRequestedOrientation(
				ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		// A second show request while a custom view is already up is refused at once through the
		// new callback.
		if (webView.customView != null) {
			callback.onCustomViewHidden();
		} else {
			ViewGroup.LayoutParams layoutParams = webView.parentLayout
					.getLayoutParams();
			// The parent's own layout params are widened to fill its parent before the custom view
			// goes in.
			layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
			layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
			if (webView.innerWebView != null) {
				webView.parentLayout
						.removeView(webView.innerWebView);
			}
			// The custom view is added at 0,0 filling the parent; an exception from addView is
			// ignored, and the view and callback are recorded either way.
			try {
				webView.parentLayout.addView(
						view,
						new AbsoluteLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
								ViewGroup.LayoutParams.MATCH_PARENT, 0, 0));
			} catch (Exception e) {
			}
			webView.customView = view;
			webView.customViewCallback = callback;
		}
	}
}
