package com.welmerex.gaea.client.html.js;

import com.welmerex.gaea.client.html.element.HtmlAttributes;
import com.welmerex.gaea.client.html.view.HtmlView;

import org.mozilla.javascript.ScriptableObject;

/** The script object of a page element's view. */
public abstract class JSCtrlValue extends ScriptableObject
{
	protected HtmlView view;

	public void setView(HtmlView view)
	{
		this.view = view;
	}

	/** The element's style attribute. */
	public Object jsGet_style()
	{
		// Needs setView first; an element with no style attribute gives an empty string.
		return view.element.attributes.getAttribute(HtmlAttributes.STYLE, "");
	}
}
