/*
 * Runs one script string through the page's JScript with callJSFunction, skipping a null JScript
 * or a null or empty script; any exception is logged, not thrown.
 */
package com.welmerex.gaea.client.html.view;

import android.util.Log;

import com.welmerex.gaea.client.html.js.JScript;

class ScriptExecTask implements Runnable {
	ScriptExecTask(ScriptBridge bridge, JScript jScript, String script) {
		this.bridge = bridge;
		this.jScript = jScript;
		this.script = script;
	}

	final ScriptBridge bridge;
	final JScript jScript;
	final String script;

	public void run() {
		try {
			if (this.jScript != null) {
				if ((this.script != null) && (this.script.length() > 0)) {
					this.jScript
							.callJSFunction(this.script);
				}
			}
		} catch (Exception e) {
			Log.e("executeScript ERROR!", "onStart(): "
					+ e.getMessage());
		}
	}
}
