/*
 * Button handler that dismisses the alert dialog it was built with, whichever button was pressed.
 */
package com.welmerex.gaea.client.html.view;

import android.app.AlertDialog;
import android.content.DialogInterface;

class DismissClickListener implements DialogInterface.OnClickListener {

	final AlertDialog alertDialog;
	final HtmlView.MyWebClient webClient;

	DismissClickListener(HtmlView.MyWebClient webClient,AlertDialog alertDialog) {
		this.webClient = webClient;
		this.alertDialog = alertDialog;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The dialog argument is not used; the stored dialog is the one dismissed.
		this.alertDialog.dismiss();

	}
}
