package com.welmerex.gaea.client.html.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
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

	ChromeClient(ExmobiWebView paramWebView, Context paramContext) {
		this.webView = paramWebView;
		this.context = paramContext;
	}

	public void onHideCustomView() {
		ExmobiWebView.inCustomView = false;
		if (webView.parentLayout == null) {
			webView.parentLayout = ((ViewGroup) webView.innerWebView
					.getParent());
		}
		webView.parentLayout.getLayoutParams();
		if ((webView.getPage().screenOrientation == null)
				|| (webView.getPage().screenOrientation.length() <= 0)) {
			AppUtil.resetOrientation();
		} else {
			AppUtil.applyOrientation(webView.getPage()
					.screenOrientation);
		}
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

	public boolean onJsAlert(WebView paramWebView, String paramString1,
			String paramString2, final JsResult paramJsResult) {
		String paramWebViewString = StringResources.getString(
				"exmobi_res_msg_tip", context);
		AlertDialog.Builder localAlertDialog = new AlertDialog.Builder(
				context);
		localAlertDialog.setTitle(paramWebViewString);
		localAlertDialog.setMessage(paramString2);
		localAlertDialog.setCancelable(true);
		localAlertDialog.setPositiveButton(android.R.string.ok,
				new ConfirmClickListener(this, paramJsResult));
		localAlertDialog.setOnCancelListener(new CancelListener(this, paramJsResult));
		localAlertDialog.setOnKeyListener(new KeyDismissListener(this, paramJsResult));
		localAlertDialog.create();
		localAlertDialog.show();
		return true;
	}

	public void onProgressChanged(WebView paramWebView, int paramInt) {
		if (webView.showProgress) {
			if (paramInt >= 100) {
				webView.progressBar.setVisibility(8);
			} else {
				if (webView.progressBar.getVisibility() == 8) {
					webView.progressBar.setVisibility(0);
				}
				webView.progressBar.setProgress(paramInt);
			}
		}else {
			webView.progressBar.setVisibility(8);
		}
		super.onProgressChanged(paramWebView, paramInt);
	}

	public void onShowCustomView(View paramView,
			WebChromeClient.CustomViewCallback paramCustomViewCallback) {
		ExmobiWebView.inCustomView = true;
		if (webView.parentLayout == null) {
			webView.parentLayout = ((ViewGroup) webView.innerWebView
					.getParent());
		}
		((Activity) ActivityProvider
				.getCurrentContext()).setRequestedOrientation(0);
		if (webView.customView != null) {
			paramCustomViewCallback.onCustomViewHidden();
		} else {
			ViewGroup.LayoutParams localLayoutParams = webView.parentLayout
					.getLayoutParams();
			context.getResources().getDisplayMetrics();
			localLayoutParams.width = -1;
			localLayoutParams.height = -1;
			if (webView.innerWebView != null) {
				webView.parentLayout
						.removeView(webView.innerWebView);
			}
			try {
				webView.parentLayout.addView(
						paramView,
						new AbsoluteLayout.LayoutParams(-1, -1, 0, 0));
			} catch (Exception e) {
			}
			webView.customView = paramView;
			webView.customViewCallback = paramCustomViewCallback;
		}
	}
}
