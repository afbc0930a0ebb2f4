/*
 * When the page alert dialog is cancelled, cancels its JsResult so the page's blocked alert call
 * returns.
 */
package com.welmerex.gaea.client.html.view;

import android.content.DialogInterface;
import android.webkit.JsResult;

class ConfirmCancelListener implements DialogInterface.OnCancelListener {  
final JsResult result;
final HtmlViewChromeClient chromeClient;
ConfirmCancelListener(HtmlViewChromeClient chromeClient, JsResult result){
   this.result = result;
   this.chromeClient = chromeClient;
}

     @Override
     public void onCancel(DialogInterface dialog) {  
         result.cancel();  
     }  
}
