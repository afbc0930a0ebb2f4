package com.welmerex.gaea.client.html.view;

import android.content.DialogInterface;
import android.webkit.JsResult;

class CancelListener implements DialogInterface.OnCancelListener {
	CancelListener(ChromeClient arg2, JsResult arg3) {
		this.chromeClient = arg2;
		this.result = arg3;
	}

	final ChromeClient chromeClient;
	final JsResult result;

	public void onCancel(DialogInterface paramDialogInterface) {
		this.result.cancel();
	}
}
