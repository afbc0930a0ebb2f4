/*
 * Click listener that closes the AlertDialog given to its constructor, not the dialog argument of
 * onClick, when a button is pressed.
 */
package com.welmerex.gaea.client.html.view;

import android.app.AlertDialog;
import android.content.DialogInterface;

class DialogDismissListener implements DialogInterface.OnClickListener {
	DialogDismissListener(ExmobiWebView.MyWebClient client, AlertDialog alertDialog) {
		this.client = client;
		this.alertDialog = alertDialog;
	}

	final ExmobiWebView.MyWebClient client;
	final AlertDialog alertDialog;

	public void onClick(DialogInterface dialog, int which) {
		this.alertDialog.dismiss();
	}
}
