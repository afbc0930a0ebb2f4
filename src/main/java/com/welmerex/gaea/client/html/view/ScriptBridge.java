package com.welmerex.gaea.client.html.view;

import android.webkit.JavascriptInterface;

import com.welmerex.gaea.client.html.js.JScript;
import com.welmerex.gaea.client.util.AppUtil;

class ScriptBridge {
	final ExmobiWebView webView;

	ScriptBridge(ExmobiWebView paramWebView) {
		this.webView = paramWebView;
	}

	@JavascriptInterface
	public void executeScript(String paramString) {
		JScript localJScript = webView.getPage().script;
		AppUtil.handler.post(new ScriptExecTask(this, localJScript, paramString));
	}

	@JavascriptInterface
	public void loadUrl(String paramString1, String paramString2) {
		webView.loadUrl(paramString1);
	}
}
