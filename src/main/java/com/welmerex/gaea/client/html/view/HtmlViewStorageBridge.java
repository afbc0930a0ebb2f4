/*
 * Exposes key-value storage to page JavaScript. Each method looks up the view's current AppInfo
 * and passes the get, set or remove on to it, for single values or arrays, returning that result
 * unchanged. Arrays come in as String[] on setArray, while getArray returns a single String.
 */
package com.welmerex.gaea.client.html.view;

import android.webkit.JavascriptInterface;

class HtmlViewStorageBridge {
	final HtmlView htmlView;

	HtmlViewStorageBridge(HtmlView htmlView) {
		this.htmlView = htmlView;
	}

	@JavascriptInterface
	public String get(String key) {
		AppInfo appInfo = this.htmlView.getAppInfo();
		return appInfo.get(key);
	}

	@JavascriptInterface
	public String getArray(String key) {
		AppInfo appInfo = this.htmlView.getAppInfo();
		return appInfo.getArray(key);
	}
	@JavascriptInterface
	public boolean remove(String key) {
		AppInfo appInfo = this.htmlView.getAppInfo();
		return appInfo.remove(key);
	}
	@JavascriptInterface
	public boolean removeArray(String key) {
		AppInfo appInfo = this.htmlView.getAppInfo();
		return appInfo.removeArray(key);
	}
	@JavascriptInterface
	public boolean set(String key, String value) {
		AppInfo appInfo = this.htmlView.getAppInfo();
		return appInfo.set(key, value);
	}
	@JavascriptInterface
	public boolean setArray(String key, String[] value) {
		AppInfo appInfo = this.htmlView.getAppInfo();
		return appInfo.setArray(key, value);
	}
}
