/*
 * Turns a WebView download into a DownloadRequest handed to the web view's sendRequest. The file
 * name comes from the URL; if a file with that name already exists under the download path, only a
 * tip is shown and nothing is requested. Otherwise the request carries the app id, a charset, the
 * URL's cookies and the URL prefixed with directurl.
 */
package com.welmerex.gaea.client.html.view;

import android.content.Context;
import android.net.Uri;
import android.webkit.CookieManager;
import android.webkit.DownloadListener;

import java.io.File;

import com.welmerex.gaea.client.core.net.DownloadRequest;
import com.welmerex.gaea.client.util.AppUtil;

class DownloadHandler implements DownloadListener {
	final ExmobiWebView webView;
	final Context context;

	DownloadHandler(ExmobiWebView webView, Context context) {
		this.webView = webView;
		this.context = context;
	}

	public void onDownloadStart(String url, String userAgent,
			String contentDisposition, String mimetype, long contentLength) {
		Uri.parse(url);
		String appId = webView.getAppId();
		// A null or empty URL ends here with nothing requested.
		if ((url == null) || (url.length() <= 0)) {
			return;
		}
        int status=0;
        String fileName=AppUtil.getFileName(url);
        String path=AppUtil.getFilePath("download",fileName);
        File file=new File(path);
        
        // An existing file at the computed path stops the download and shows the file-exists tip.
        if(file.exists()){
            AppUtil.showFileExistsTip(context, false);
        }else{
            int type=9;
            DownloadRequest re=new DownloadRequest(appId,type);
            
            CookieManager cookieManager = CookieManager.getInstance();
            String cookieStr = cookieManager.getCookie(url);
            // Cookies are split on ';' without trimming, so "a=1; b=2" gives "a=1" and " b=2";
            // with no cookies, re.cookies is left unset.
            if(cookieStr!=null&&cookieStr.length()>0){
                String[] cookies=cookieStr.split(";");
                
                re.cookies=cookies;
            }
            re.fileName=fileName;
            re.params.put("appid", appId);
            re.params.put("charset", "UTF-8");
            
			re.params.put("url", "directurl:"
					+ url);
            re.direct = true;
            re.fileName = "";
            re.status = status;
            this.webView.sendRequest(3, re,context);
            
        }
	}
}
