/*
 * Runnable that runs one script string through a JScript instance; HtmlViewScriptBridge posts it
 * to the app handler.
 */
package com.welmerex.gaea.client.html.view;

import android.util.Log;

import com.welmerex.gaea.client.html.js.JScript;

class ExecuteScriptTask implements Runnable {
	final HtmlViewScriptBridge scriptBridge;
	final JScript js;
	final String script;
	ExecuteScriptTask(HtmlViewScriptBridge scriptBridge, JScript js, String script) {
		this.scriptBridge = scriptBridge;
		this.js = js;
		this.script = script;
	}
	@Override
	public void run() {

		try {
			// A null JScript, a null script or an empty script makes the task do nothing.
			if ((this.js != null) && (this.script != null)
					&& (this.script.length() > 0)) {
				this.js.callJSFunction(this.script);
			}
		} catch (Exception e) {
			// Errors are logged and swallowed, so a failing script does not escape into the
			// handler.
			Log.e("executeScript ERROR!", "onStart(): " + e.getMessage());
		}
	}
}
