/*
 * Lets page JavaScript make a blocking call: the call is posted to the main handler as a
 * CallRetStrTask, and the calling thread waits on a CallResult registered in the web view's
 * pendingCalls under the call id.
 */
package com.welmerex.gaea.client.html.view;

import android.util.Log;
import android.webkit.JavascriptInterface;

import com.welmerex.gaea.client.util.AppUtil;

class CallBridge {
	final ExmobiWebView webView;

	CallBridge(ExmobiWebView webView) {
		this.webView = webView;
	}

	// runs the call on the main thread and waits up to 2 seconds for its result
	@JavascriptInterface
	public String callRetStr(String method, long callid, String temp,
			String functionName, String arg, String arg2, String arg3,
			String arg4, String arg5) {
		Log.i("webviewtest",
				"HtmlView----call_retStr called, thread = "
						+ Thread.currentThread().getId());

		CallResult cr = new CallResult();
		webView.pendingCalls.put(callid, cr);
		// Posting while holding cr's lock means any notify on cr, which needs the same lock, can
		// only happen once wait has released it.
		synchronized (cr) {
			AppUtil.handler
					.post(new CallRetStrTask(this, callid, method, temp,
							functionName, arg, arg2, arg3, arg4, arg5));
			Log.i("webviewtest",
					"HtmlView----call_retStr start wait return value ...");
			try {
				cr.wait(2000);
			} catch (Exception ex) {
				Log.e("webviewtest",
						"HtmlView----call_retStr wait occur exception " + ex);
			} finally {
				// The entry is removed even after a timeout, in which case the empty default
				// retValue is returned.
				webView.pendingCalls.remove(callid);
			}
			Log.i("webviewtest",
					"HtmlView----call_retStr wait finished, value is "
							+ cr.retValue);
		}
		return cr.retValue;
	}
}
