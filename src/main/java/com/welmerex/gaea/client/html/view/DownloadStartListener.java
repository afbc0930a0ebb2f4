/*
 * Handles a download started by the WebView. It derives a file name and save path from the URL and
 * shows a tip if that file already exists. Otherwise it builds a DownloadRequest carrying the
 * URL's cookies and the app id and hands it to the view's sendDownload.
 */
package com.welmerex.gaea.client.html.view;

import android.content.Context;
import android.net.Uri;
import android.webkit.CookieManager;
import android.webkit.DownloadListener;

import com.welmerex.gaea.client.core.net.DownloadRequest;
import com.welmerex.gaea.client.util.AppUtil;

import java.io.File;

class DownloadStartListener implements DownloadListener {
final HtmlView htmlView;
final Context context;

DownloadStartListener(HtmlView htmlView, Context context){
   this.htmlView = htmlView;
   this.context = context;
}

		@Override
		public void onDownloadStart(String url, String userAgent,
				String contentDisposition, String mimetype,
				long contentLength) {
			Uri uri = Uri.parse(url);
			String appid = this.htmlView.getAppId();
			// A null or empty URL starts nothing.
			if (url != null && url.length() > 0) {
				String filename = AppUtil.getFileName(url);
				String savePath = AppUtil.getFilePath(
						"download", filename);
				File f = new File(savePath);
				// An existing file at the download path stops the request; only the tip is shown.
				if (f.exists()) {
					AppUtil.showFileExistsTip(this.context, false);
				} else {

					DownloadRequest req = new DownloadRequest(appid,
							9);
					String cookie = CookieManager.getInstance().getCookie(url);
					// Cookies are split on ';' as they stand, e.g. "a=1; b=2" gives "a=1" and "
					// b=2" with its leading space.
					if (cookie != null && cookie.length() > 0) {
						req.cookies = cookie.split(";");
					}
					req.fileName = filename;
					req.params.put("appid", appid);
					req.params.put("charset", "UTF-8");
					req.params.put("url", "directurl:" + url);
					// The url parameter always gets the 'directurl:' prefix, but direct is set
					// only when the incoming URL already began with it.
					if (url.startsWith("directurl:")) {
						req.direct = true;
					}
					req.fileName = "";
					req.status = 0;
					this.htmlView.sendDownload(3,
							req, this.context);
				}
			}
		}
	}
