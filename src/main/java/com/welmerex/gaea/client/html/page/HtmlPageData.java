package com.welmerex.gaea.client.html.page;

/** A page to open: its markup, its app and the file it came from. */
public class HtmlPageData
{
	public final String appId;
	public final String path;
	/**
	 * The markup that PageLoader.parse reads; path is the file it came from.
	 */
	public String content;

	public HtmlPageData(String appId, String path, String content)
	{
		this.appId = appId;
		this.path = path;
		this.content = content;
	}
}
