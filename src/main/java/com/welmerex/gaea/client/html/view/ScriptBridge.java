/*
 * Gives page JavaScript two calls: executeScript queues a script to run through the page's JScript
 * on the main handler, and loadUrl forwards the first argument to the web view.
 */
package com.welmerex.gaea.client.html.view;

import android.webkit.JavascriptInterface;

import com.welmerex.gaea.client.html.js.JScript;
import com.welmerex.gaea.client.util.AppUtil;

class ScriptBridge {
	final ExmobiWebView webView;

	ScriptBridge(ExmobiWebView webView) {
		this.webView = webView;
	}

	@JavascriptInterface
	public void executeScript(String script) {
		// The JScript is read now, on the calling thread, while the script itself runs later on
		// the handler.
		JScript jScript = webView.getPage().script;
		AppUtil.handler.post(new ScriptExecTask(this, jScript, script));
	}

	@JavascriptInterface
	public void loadUrl(String url, String paramString2) {
		webView.loadUrl(url);
	}
}
