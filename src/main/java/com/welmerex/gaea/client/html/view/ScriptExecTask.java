package com.welmerex.gaea.client.html.view;

import android.util.Log;

import com.welmerex.gaea.client.html.js.JScript;

class ScriptExecTask implements Runnable {
	ScriptExecTask(ScriptBridge arg2, JScript arg3, String arg4) {
		this.bridge = arg2;
		this.jScript = arg3;
		this.seriptStr = arg4;
	}

	final ScriptBridge bridge;
	final JScript jScript;
	final String seriptStr;

	public void run() {
		try {
			if (this.jScript != null) {
				if ((this.seriptStr != null) && (this.seriptStr.length() > 0)) {
					this.jScript
							.callJSFunction(this.seriptStr);
				}
			}
		} catch (Exception localException) {
			Log.e("executeScript ERROR!", "onStart(): "
					+ localException.getMessage());
		}
	}
}
