/*
 * Chrome client for the HTML view. It shows page alerts as native dialogs, swaps the web view for
 * a full-screen custom view and back, and sends file-upload requests to a system chooser. The
 * custom-view pair shares parentView, customView and customViewCallback on HtmlView and the static
 * ExmobiWebView.inCustomView flag. Upload requests store their callback in the static
 * GaeaAndroid.uploadMessage and start an activity with request code REQUEST_UPLOAD.
 */
package com.welmerex.gaea.client.html.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.AbsoluteLayout;

import com.welmerex.gaea.client.base.ActivityProvider;
import com.welmerex.gaea.client.base.GaeaAndroid;
import com.welmerex.gaea.client.common.StringResources;

class HtmlViewChromeClient extends WebChromeClient {
	final HtmlView htmlView;
	final Context context;

	HtmlViewChromeClient(HtmlView htmlView, Context context) {
		super();
		this.htmlView = htmlView;
		this.context = context;
	}
	
	@Override
	public void onHideCustomView() {
		 ExmobiWebView.inCustomView = false;

		// parentView is taken lazily from the web view's current parent.
		if (this.htmlView.parentView == null) {
			this.htmlView.parentView = (ViewGroup) (this.htmlView.webView
					.getParent());
		}
		ViewGroup.LayoutParams params = this.htmlView.parentView
				.getLayoutParams();

		// Orientation returns to the user's choice, undoing the landscape lock set in
		// onShowCustomView.
		ActivityProvider.getCurrentActivity().setRequestedOrientation(
				ActivityInfo.SCREEN_ORIENTATION_USER);

		// Only when a custom view is showing: remove it, put the web view back into the same
		// parent, then tell WebView through the stored callback.
		if (this.htmlView.customView != null) {
			this.htmlView.parentView.removeView(this.htmlView.customView);
			this.htmlView.customView = null;

			if (this.htmlView.webView != null) {
				this.htmlView.parentView.addView(this.htmlView.webView);
			}

			this.htmlView.customViewCallback.onCustomViewHidden();
		}

	}

	
	 @Override  
     public boolean onJsAlert(WebView view, String url, String message,  
		     JsResult result) {  
		     // Returning true at the end tells WebView the app shows the dialog itself and will
		     // complete the JsResult.
		     String title = StringResources.getString("exmobi_res_msg_tip",
		     context);  
		     AlertDialog.Builder builder = new AlertDialog.Builder(context);  
		     builder.setMessage(message);  
		     builder.setTitle(title);  
		     // OK confirms the result, the back key confirms it through ConfirmKeyListener, and
		     // other cancellation cancels it.
		     builder.setCancelable(true);  
		     builder.setPositiveButton(android.R.string.ok,  
		           new HtmlViewConfirmClickListener(this,result));
		     builder.setOnCancelListener(new ConfirmCancelListener(this,result));  
		     builder.setOnKeyListener(new ConfirmKeyListener(this,result));  
		     builder.create();  
		     builder.show();  
		     return true;  
	 }
	 

	@Override
	public void onShowCustomView(View view, CustomViewCallback callback) {
		 ExmobiWebView.inCustomView = true;

		if (this.htmlView.parentView == null) {
			this.htmlView.parentView = (ViewGroup) (this.htmlView.webView
					.getParent());
		}

		// The screen is locked to landscape while the custom view is shown.
		ActivityProvider.getCurrentActivity().setRequestedOrientation(
				ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		
		// If a custom view is already showing, WebView's new view is refused at once through its
		// callback and the current one stays.
		if (this.htmlView.customView != null) {
			callback.onCustomViewHidden();
		} else {
			ViewGroup.LayoutParams layoutParams = this.htmlView.parentView
					.getLayoutParams();
			// The parent's existing layout params are changed in place to fill its own parent.
			layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
			layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;

			if (this.htmlView.webView != null) {
				this.htmlView.parentView.removeView(this.htmlView.webView);
			}
			try {
				// The view is added at (0,0) with AbsoluteLayout params; an exception while adding
				// is ignored, and the view and callback are still recorded.
				this.htmlView.parentView.addView(view, new AbsoluteLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.MATCH_PARENT, 0, 0));
			} catch (Exception e) {
			}
			this.htmlView.customView = view;
			this.htmlView.customViewCallback = callback;
		}
	}

	// WebView since Android 5 asks here; the chooser's pick reaches WebView as a one-item array.
	@Override
	public boolean onShowFileChooser(WebView webView, final ValueCallback<Uri[]> filePathCallback,
			FileChooserParams fileChooserParams) {
		// A null pick is passed on as null rather than as an empty array.
		openFileChooser((ValueCallback<Uri>) uri -> filePathCallback.onReceiveValue(
				uri == null ? null : new Uri[] { uri }));
		// Returning true tells WebView the app handles the request, so filePathCallback is
		// expected to receive a value later.
		return true;
	}

	// Lets the page pick a file for upload through a system chooser
	public void openFileChooser(ValueCallback uploadMsg) {
		// Stored statically, so a new request replaces any callback still waiting there.
		GaeaAndroid.uploadMessage = uploadMsg;
		// The context must be an Activity, since it is cast to one to start the chooser.
		Intent i = new Intent(Intent.ACTION_GET_CONTENT);
		i.addCategory(Intent.CATEGORY_OPENABLE);
		i.setType("*/*");

		((Activity) this.context).startActivityForResult(Intent.createChooser(
				i, "完成操作需要使用"), GaeaAndroid.REQUEST_UPLOAD);
	}

	/**
	 * Opens the same chooser as the one-argument form, accepting all types.
	 */
	public void openFileChooser(ValueCallback uploadMsg, String mimeType) {

		GaeaAndroid.uploadMessage = uploadMsg;
		Intent i = new Intent(Intent.ACTION_GET_CONTENT);
		i.addCategory(Intent.CATEGORY_OPENABLE);
		i.setType("*/*");

		((Activity) this.context).startActivityForResult(Intent.createChooser(
				i, "完成操作需要使用"), GaeaAndroid.REQUEST_UPLOAD);
	}

	/**
	 * Opens the same chooser as the one-argument form, accepting all types.
	 */
	public void openFileChooser(ValueCallback uploadMsg, String acceptType,
			String capture) {

		GaeaAndroid.uploadMessage = uploadMsg;
		Intent i = new Intent(Intent.ACTION_GET_CONTENT);
		i.addCategory(Intent.CATEGORY_OPENABLE);
		i.setType("*/*");

		((Activity) this.context).startActivityForResult(Intent.createChooser(
				i, "完成操作需要使用"), GaeaAndroid.REQUEST_UPLOAD);

	}
}
