/*
 * Mutable rectangle; ExmobiWebView copies and compares its four fields to notice when its web view
 * moves.
 */
package com.welmerex.gaea.client.common;

/** A rectangle in page pixels. */
public class HtmlRect
{
	public int x;
	public int y;
	public int width;
	public int height;

	public HtmlRect()
	{
	}

	public HtmlRect(int x, int y, int width, int height)
	{
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
	}
}
