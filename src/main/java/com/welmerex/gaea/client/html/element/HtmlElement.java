package com.welmerex.gaea.client.html.element;

import java.util.ArrayList;
import java.util.List;

/** One element of a page's markup; text between elements is a child with the tag "#text". */
public class HtmlElement
{
	public static final String TEXT = "#text";

	public final String tag;
	public final HtmlAttributes attributes = new HtmlAttributes();
	public final List<HtmlElement> children = new ArrayList<HtmlElement>();
	/**
	 * Holds the trimmed text of a #text child; parse leaves it null on tag elements.
	 */
	public String text;

	public HtmlElement(String tag)
	{
		this.tag = tag;
	}
}
