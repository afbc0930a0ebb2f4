/*
 * Key listener for a JavaScript alert dialog that confirms the alert's JsResult when the back key
 * is pressed.
 */
package com.welmerex.gaea.client.html.view;

import android.content.DialogInterface;
import android.view.KeyEvent;
import android.webkit.JsResult;

class KeyDismissListener implements DialogInterface.OnKeyListener {
	KeyDismissListener(ChromeClient chromeClient, JsResult result) {
		this.chromeClient = chromeClient;
		this.result = result;
	}

	final ChromeClient chromeClient;
	final JsResult result;

	public boolean onKey(DialogInterface dialog, int keyCode,
			KeyEvent event) {
		// Returning false for back leaves the key to the dialog's own handling; every other key
		// returns true, so it is consumed and does nothing.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			this.result.confirm();
			return false;
		}
		return true;
	}
}
