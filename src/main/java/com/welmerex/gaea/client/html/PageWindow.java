package com.welmerex.gaea.client.html;

import com.welmerex.gaea.client.common.AppConfig;

import org.mozilla.javascript.Function;

/** A page's window as its script sees it: the app and folders that its paths resolve against. */
public class PageWindow
{
	public final String appId;
	public final String appPath;
	public final String pagePath;
	/** Relative paths resolve against the page's folder (0) or the app's folder (any other). */
	public int pathMode;
	/** The script function that gets the images of the last image choice. */
	public Function imageChoiceCallback;
	private final HtmlPage document;

	PageWindow(HtmlPage document, String appId, String pageFile)
	{
		this.document = document;
		this.appId = appId;
		// Built from the base path at the time the page is made.
		this.appPath = AppConfig.getBasePath() + "apps/" + appId + "/";
		int slash = pageFile == null ? -1 : pageFile.lastIndexOf('/');
		// The page file's folder with its trailing slash, e.g. /f/apps/a/pages/p.xhtml gives
		// /f/apps/a/pages/; no file or no slash gives appPath.
		this.pagePath = slash < 0 ? appPath : pageFile.substring(0, slash + 1);
	}

	public HtmlPage getDocument()
	{
		return document;
	}
}
