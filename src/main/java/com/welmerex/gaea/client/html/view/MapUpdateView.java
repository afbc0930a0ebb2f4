package com.welmerex.gaea.client.html.view;

import com.welmerex.gaea.client.html.element.HtmlElement;

/** The page's map update element. */
public class MapUpdateView extends HtmlView
{
	public MapUpdateView(HtmlElement element)
	{
		super(element);
	}
}
