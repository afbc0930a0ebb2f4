package com.welmerex.gaea.client.html.view;

import android.webkit.JavascriptInterface;

class StorageBridge {
	final ExmobiWebView webView;

	StorageBridge(ExmobiWebView paramWebView) {
		this.webView = paramWebView;
	}

	@JavascriptInterface
	public String get(String paramString) {
		return webView.getPage().getStorage(paramString);
	}

	@JavascriptInterface
	public String getArray(String paramString) {
		return webView.getPage().getStorageArray(paramString);
	}

	@JavascriptInterface
	public boolean remove(String paramString) {
		return webView.getPage().removeStorage(paramString);
	}

	@JavascriptInterface
	public boolean removeArray(String paramString) {
		return webView.getPage().removeStorageArray(paramString);
	}

	@JavascriptInterface
	public boolean set(String paramString1, String paramString2) {
		return webView.getPage().setStorage(paramString1,
				paramString2);
	}

	@JavascriptInterface
	public boolean setArray(String paramString, String[] paramArrayOfString) {
		return webView.getPage().setStorageArray(paramString,
				paramArrayOfString);
	}
}
