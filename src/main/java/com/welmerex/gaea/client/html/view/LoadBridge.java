/*
 * Lets page JavaScript load a URL, but only while the view's action flag is set. It records the
 * URL, resolves it, and then picks how to load it.
 */
package com.welmerex.gaea.client.html.view;

import android.webkit.JavascriptInterface;

import com.welmerex.gaea.client.base.ActivityProvider;
import com.welmerex.gaea.client.html.page.HtmlPageData;
import com.welmerex.gaea.client.util.AppUtil;

class LoadBridge {
	final HtmlView htmlView;

	LoadBridge(HtmlView htmlView) {
		this.htmlView = htmlView;
	}

	@JavascriptInterface
	public void load(String url) {
		if (this.htmlView.actionFlag) {
			// pendingUrl keeps the URL as given, while currentUrl holds the resolved one.
			this.htmlView.pendingUrl = url;
			this.htmlView.currentUrl = this.htmlView.resolvePath(url);
			// http URLs and any URL containing "cache@" load with localLoad false.
			if ((this.htmlView.currentUrl.startsWith("http"))
					|| (this.htmlView.currentUrl.contains("cache@"))) {
				this.htmlView.localLoad = false;

				this.htmlView.loadUrl(this.htmlView.currentUrl);
			} else {
				// script: URLs become page data that the page loader shows only when its content
				// is non-empty; all other paths load with localLoad true.
				if (this.htmlView.currentUrl.startsWith("script:")) {
					HtmlPageData pageData = this.htmlView.resolveScript(
							this.htmlView.currentUrl, "", "",
							AppUtil.getTargetName("_black"));
					if ((pageData != null) && (pageData.content != null)
							&& (pageData.content.length() > 0)) {
						this.htmlView.pageLoader.loadPage(pageData, null, false,
								ActivityProvider.getCurrentActivity());
					}
				} else {
					this.htmlView.localLoad = true;
					this.htmlView.loadUrl(this.htmlView.currentUrl);
				}
			}
		}
	}
}
