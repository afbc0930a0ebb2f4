/*
 * OK-button handler for the page alert dialog: confirms the JsResult so the page's alert call
 * returns, and the dialog closes as positive buttons do.
 */
package com.welmerex.gaea.client.html.view;

import android.content.DialogInterface;
import android.webkit.JsResult;

class HtmlViewConfirmClickListener implements DialogInterface.OnClickListener{  
final JsResult result;
final HtmlViewChromeClient chromeClient;

HtmlViewConfirmClickListener(HtmlViewChromeClient chromeClient, JsResult result){
   this.result = result;
   this.chromeClient = chromeClient;
}
     @Override
     public void onClick(DialogInterface dialog, int which) {  
         result.confirm();  
     }  
}
