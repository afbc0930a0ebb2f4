package com.welmerex.gaea.client.html.view;

import android.util.Log;
import android.webkit.JavascriptInterface;

class JsLogBridge {
	@JavascriptInterface
	public void e(String paramString1, String paramString2) {
		Log.e(paramString1, paramString2);
	}

	@JavascriptInterface
	public void i(String paramString1, String paramString2) {
		Log.i(paramString1, paramString2);
	}

	final ExmobiWebView webView;

	JsLogBridge(ExmobiWebView paramWebView) {
		this.webView = paramWebView;
	}
}
