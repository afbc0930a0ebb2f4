package com.welmerex.gaea.client.html.view;

import android.content.DialogInterface;
import android.view.KeyEvent;
import android.webkit.JsResult;

class KeyDismissListener implements DialogInterface.OnKeyListener {
	KeyDismissListener(ChromeClient arg2, JsResult arg3) {
		this.chromeClient = arg2;
		this.result = arg3;
	}

	final ChromeClient chromeClient;
	final JsResult result;

	public boolean onKey(DialogInterface paramDialogInterface, int paramInt,
			KeyEvent paramKeyEvent) {
		if (paramInt == 4) {
			this.result.confirm();
			return false;
		}
		return true;
	}
}
