package com.welmerex.gaea.client.html.view;

import android.content.DialogInterface;
import android.webkit.JsResult;

class ConfirmClickListener2 implements DialogInterface.OnClickListener{  
final JsResult result;
final HtmlViewChromeClient chromeClient;

ConfirmClickListener2(HtmlViewChromeClient chromeClient, JsResult result){
   this.result = result;
   this.chromeClient = chromeClient;
}
     @Override
     public void onClick(DialogInterface dialog, int which) {  
         result.confirm();  
     }  
}
