/*
 * Turns a page's JavaScript call into a blocking call with a string result. It registers a holder
 * in the view's returnValues under the callback id and posts a CallRunnable to the web view's
 * thread. It then waits up to two seconds on the holder and returns whatever string the holder has
 * by then.
 */
package com.welmerex.gaea.client.html.view;

import android.util.Log;
import android.webkit.JavascriptInterface;

class HtmlViewCallBridge {
	final HtmlView htmlView;

	HtmlViewCallBridge(HtmlView htmlView) {
		this.htmlView = htmlView;
	}

	@JavascriptInterface
	public String callRetStr(String method, long jscallbackid, String param0,
			String param1, String param2, String param3, String param4,
			String param5, String param6) {
		Log.i("webviewtest",
				"HtmlView----call_retStr called, thread = "
						+ Thread.currentThread().getId());
		final ReturnValueHolder holder = new ReturnValueHolder();
		this.htmlView.returnValues.put(Long.valueOf(jscallbackid), holder);
		// Posting while holding the holder's lock means any notify on it, which needs the same
		// lock, can only happen once wait has released it.
		synchronized (holder) {
			this.htmlView.webView.post(new CallRunnable(this, jscallbackid,
					method, param0, param1, param2, param3, param4, param5,
					param6));
			Log.i("webviewtest", "HtmlView----call_retStr start wait return value ...");
			try {
				holder.wait(2000L);
			} catch (Exception e) {
				Log.e("webviewtest", "HtmlView----call_retStr wait occur exception "
						+ e);
			} finally {
				// The id is removed whether or not a value came; on timeout the caller gets the
				// holder's initial empty string.
				this.htmlView.returnValues.remove(Long.valueOf(jscallbackid));
			}
			Log.i("webviewtest", "HtmlView----call_retStr wait finished, value is "
					+ holder.retValue);
		}

		return holder.retValue;
	}
}
