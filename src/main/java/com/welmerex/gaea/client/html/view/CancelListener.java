/*
 * Cancels the JsResult of a JavaScript alert when its dialog is cancelled, so the waiting page
 * script resumes.
 */
package com.welmerex.gaea.client.html.view;

import android.content.DialogInterface;
import android.webkit.JsResult;

class CancelListener implements DialogInterface.OnCancelListener {
	CancelListener(ChromeClient chromeClient, JsResult result) {
		this.chromeClient = chromeClient;
		this.result = result;
	}

	final ChromeClient chromeClient;
	final JsResult result;

	public void onCancel(DialogInterface dialog) {
		this.result.cancel();
	}
}
