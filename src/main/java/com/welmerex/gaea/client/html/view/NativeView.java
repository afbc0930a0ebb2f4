package com.welmerex.gaea.client.html.view;

import android.widget.TextView;

import com.welmerex.gaea.client.html.element.HtmlElement;

import java.util.HashMap;
import java.util.Map;

/** The view of a page's imchat or imnotify element. */
public class NativeView extends HtmlView
{
	private final Map<String, String> properties = new HashMap<String, String>();
	private boolean disabled;

	public NativeView(HtmlElement element)
	{
		super(element);
		view = new TextView(getPage().context);
	}

	public String getNativeValue()
	{
		return ((TextView) view).getText().toString();
	}

	public boolean isViewDisabled()
	{
		return disabled;
	}

	public void setDisabled(boolean disabled)
	{
		this.disabled = disabled;
	}

	public String getProperty(String name)
	{
		return properties.get(name);
	}

	public void setProperty(String name, String value)
	{
		properties.put(name, value);
	}

	public String callFunction(String[] args)
	{
		return "";
	}
}
