package com.welmerex.gaea.client.html.view;

import android.app.AlertDialog;
import android.content.DialogInterface;

class DialogDismissListener implements DialogInterface.OnClickListener {
	DialogDismissListener(ExmobiWebView.MyWebClient arg2, AlertDialog arg3) {
		this.client = arg2;
		this.alertDialog = arg3;
	}

	final ExmobiWebView.MyWebClient client;
	final AlertDialog alertDialog;

	public void onClick(DialogInterface paramDialogInterface, int paramInt) {
		this.alertDialog.dismiss();
	}
}
