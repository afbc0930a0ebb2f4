package com.welmerex.gaea.client.html.view;

import android.content.DialogInterface;
import android.webkit.JsResult;

class ConfirmClickListener implements DialogInterface.OnClickListener {
	final ChromeClient chromeClient;
	final JsResult result;

	ConfirmClickListener(ChromeClient arg2, JsResult arg3) {
		this.chromeClient = arg2;
		this.result = arg3;
	}

	public void onClick(DialogInterface paramDialogInterface, int paramInt) {
		this.result.confirm();
	}
}
