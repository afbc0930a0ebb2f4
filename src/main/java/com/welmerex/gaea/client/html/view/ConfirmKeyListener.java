/*
 * Key handler for the page alert dialog: the back key confirms the JsResult, and every other key
 * is consumed.
 */
package com.welmerex.gaea.client.html.view;

import android.content.DialogInterface;
import android.view.KeyEvent;
import android.webkit.JsResult;

class ConfirmKeyListener implements DialogInterface.OnKeyListener{  
final JsResult result;
final HtmlViewChromeClient chromeClient;
ConfirmKeyListener(HtmlViewChromeClient chromeClient, JsResult result){
   this.result = result;
   this.chromeClient = chromeClient;
}

     @Override
     public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {  

       if(keyCode == KeyEvent.KEYCODE_BACK){  
           result.confirm();  
           // Returning false leaves the back key to the dialog's own handling after the result is
           // confirmed.
           return false;  
       }  
       // Returning true keeps every other key from reaching the dialog.
       return true;  
     }  
}
