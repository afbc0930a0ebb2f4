package com.welmerex.gaea.client.html.view;

import com.welmerex.gaea.client.html.element.HtmlElement;

/** The view of a page's img element whose picture is a GIF. */
public class GifImageView extends ImageTagView
{
	/**
	 * Loads and shows the src picture as any img element view does.
	 */
	public GifImageView(HtmlElement element)
	{
		super(element);
	}
}
