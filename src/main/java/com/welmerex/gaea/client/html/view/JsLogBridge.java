/*
 * Lets page JavaScript write to the Android log with its own tag: e logs at error level, i at info
 * level.
 */
package com.welmerex.gaea.client.html.view;

import android.util.Log;
import android.webkit.JavascriptInterface;

class JsLogBridge {
	@JavascriptInterface
	public void e(String tag, String msg) {
		Log.e(tag, msg);
	}

	@JavascriptInterface
	public void i(String tag, String msg) {
		Log.i(tag, msg);
	}

	final ExmobiWebView webView;

	JsLogBridge(ExmobiWebView webView) {
		this.webView = webView;
	}
}
