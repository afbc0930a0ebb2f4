/*
 * Mutable result slot for one blocking bridge call, waited on by HtmlViewCallBridge; it stays
 * empty until a value is set.
 */
package com.welmerex.gaea.client.html.view;

class ReturnValueHolder {
  public String retValue = "";
}
