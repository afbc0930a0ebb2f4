/*
 * Helpers exposed to page JavaScript. They run a script through the app's JScript, adapt HTML,
 * rewrite paths into loadable URLs and report the app folder. They also read and set the view's
 * action flag, which LoadBridge.load checks.
 */
package com.welmerex.gaea.client.html.view;

import android.webkit.JavascriptInterface;

import com.welmerex.gaea.client.common.AppConfig;
import com.welmerex.gaea.client.html.js.JScript;
import com.welmerex.gaea.client.util.AppUtil;

class HtmlViewScriptBridge {
	final HtmlView htmlView;

	HtmlViewScriptBridge(HtmlView htmlView) {
		this.htmlView = htmlView;
	}
	
	@JavascriptInterface
	public void executeScript(String js) {
		// Ignored until the view is ready; the script then runs later on AppUtil.handler, not on
		// the calling thread.
		if (this.htmlView.isReady()) {
		JScript currentJs = this.htmlView.getAppInfo().jscript;
		AppUtil.handler.post(new ExecuteScriptTask(this, currentJs, js));
		}
	}

	@JavascriptInterface
	public String getAdapterHtml(String src) {
		String html = null;
		// Null or empty input returns null.
		if ((src != null) && (src.length() > 0)) {
			html = this.htmlView.adaptHtml(src, false);
		}
		return html;
	}
	@JavascriptInterface
	public String getAdapterUrlPath(String src) {
		String newPath = null;
		if (src == null) {
			return null;
		}
		if (src.startsWith("http")) {
			// For example, a server URL ending in "/process/c" becomes one ending in
			// "/process/w?url=<encoded normalized src>&appid=<encoded app id>".
			newPath = AppConfig.getInstance().getServerUrl()
					.replace("/process/c", "/process/w")
					+ "?url="
					+ AppUtil.urlEncode(AppUtil.normalizeUrl(src))
					+ "&appid="
					+ AppUtil.urlEncode(this.htmlView.getAppInfo().appId);
		} else if ((src.startsWith("res:")) || (src.startsWith("sys:"))) {
			newPath = this.htmlView.resolvePath(src);
			newPath = "file://" + newPath;
		} else {
			newPath = src;
		}
		return newPath;
	}
	@JavascriptInterface
	public String getAppPath() {
		return AppConfig.getBasePath() + "apps/"
				+ this.htmlView.getAppInfo().appId;
	}
	@JavascriptInterface
	public boolean isAction() {
		return this.htmlView.actionFlag;
	}
	@JavascriptInterface
	public void setAction(boolean actionFlag) {
		// Changes are ignored until the view is ready.
		if (this.htmlView.isReady()) {
			this.htmlView.actionFlag=actionFlag;
		}
	}
}
