/*
 * Confirms a JavaScript alert's JsResult when the dialog's OK button is pressed, letting the
 * waiting page script continue.
 */
package com.welmerex.gaea.client.html.view;

import android.content.DialogInterface;
import android.webkit.JsResult;

class ConfirmClickListener implements DialogInterface.OnClickListener {
	final ChromeClient chromeClient;
	final JsResult result;

	ConfirmClickListener(ChromeClient chromeClient, JsResult result) {
		this.chromeClient = chromeClient;
		this.result = result;
	}

	public void onClick(DialogInterface dialog, int which) {
		this.result.confirm();
	}
}
