package com.welmerex.gaea.client.html.view;

/** A piece of content that the page's renderer holds. */
class ViewItem
{
	/**
	 * The renderer that holds this item, fixed when the item is made.
	 */
	final HtmlRenderer renderer;

	ViewItem(HtmlRenderer renderer)
	{
		this.renderer = renderer;
	}
}
