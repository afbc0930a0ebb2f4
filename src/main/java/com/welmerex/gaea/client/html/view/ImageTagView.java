package com.welmerex.gaea.client.html.view;

import android.widget.ImageView;

import com.welmerex.gaea.client.html.element.HtmlAttributes;
import com.welmerex.gaea.client.html.element.HtmlElement;

/** The view of a page's img element. */
public class ImageTagView extends HtmlView implements ImageOwner
{
	public String id;
	public String href;
	public short target;
	public boolean downloadEnabled;
	public boolean imageLoaded;
	private String src;
	private String clickSrc;

	public ImageTagView(HtmlElement element)
	{
		super(element);
		id = getId();
		href = element.attributes.getAttribute(HtmlAttributes.HREF, null);
		target = (short) com.welmerex.gaea.client.util.AppUtil.getTargetName(
				element.attributes.getAttribute(HtmlAttributes.TARGET, "_self"));
		src = element.attributes.getAttribute(HtmlAttributes.SRC, "");
		view = new ImageView(getPage().context);
	}

	public HtmlAttributes getAttributes()
	{
		return element.attributes;
	}

	public String getSrc()
	{
		return src;
	}

	public void setSrc(String src, boolean load)
	{
		this.src = src;
	}

	public String getClickSrc()
	{
		return clickSrc;
	}

	public void setClickSrc(String clickSrc)
	{
		this.clickSrc = clickSrc;
	}

	public void refreshView()
	{
	}
}
