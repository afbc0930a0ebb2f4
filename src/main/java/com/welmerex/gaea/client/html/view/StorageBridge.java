/*
 * Gives page JavaScript key-value storage for single strings and string arrays by forwarding each
 * call to the matching storage method of the web view's page. The page is looked up again on every
 * call, and each result comes back unchanged.
 */
package com.welmerex.gaea.client.html.view;

import android.webkit.JavascriptInterface;

class StorageBridge {
	final ExmobiWebView webView;

	StorageBridge(ExmobiWebView webView) {
		this.webView = webView;
	}

	@JavascriptInterface
	public String get(String key) {
		return webView.getPage().getStorage(key);
	}

	@JavascriptInterface
	public String getArray(String key) {
		return webView.getPage().getStorageArray(key);
	}

	@JavascriptInterface
	public boolean remove(String key) {
		return webView.getPage().removeStorage(key);
	}

	@JavascriptInterface
	public boolean removeArray(String key) {
		return webView.getPage().removeStorageArray(key);
	}

	@JavascriptInterface
	public boolean set(String key, String value) {
		return webView.getPage().setStorage(key,
				value);
	}

	@JavascriptInterface
	public boolean setArray(String key, String[] values) {
		return webView.getPage().setStorageArray(key,
				values);
	}
}
