/*
 * Shows a value in a TextView that the page reads and sets. When the onclick attribute is set, a
 * click, or performClick, runs the page script function that it names.
 */
package com.welmerex.gaea.client.html.view;

import android.view.View;
import android.widget.TextView;

import com.welmerex.gaea.client.html.element.HtmlAttributes;
import com.welmerex.gaea.client.html.element.HtmlElement;

/** The view of a page's hwdecode element: a value that the page reads and sets. */
public class HwDecodeView extends HtmlView
{
	/**
	 * These three flags are only stored and returned; they do not change how the TextView looks or
	 * behaves.
	 */
	private boolean disabled;
	private boolean readonly;
	private boolean needEdit;

	public HwDecodeView(HtmlElement element)
	{
		super(element);
		// getValue and setValue cast this to TextView, so view must stay a TextView.
		view = new TextView(getPage().context);
		final String onclick = element.attributes.getAttribute(HtmlAttributes.ONCLICK, "");
		if (onclick.length() > 0)
		{
			// A click runs the page script function that the onclick attribute names.
			view.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					// The function is called with no arguments.
					getPage().script.callJSFunction(onclick);
				}
			});
		}
	}

	public String getObjName()
	{
		return "hwdecode";
	}

	public String getValue()
	{
		return ((TextView) view).getText().toString();
	}

	public void setValue(String value)
	{
		((TextView) view).setText(value);
	}

	public boolean isDisabled()
	{
		return disabled;
	}

	public void setDisabled(boolean disabled)
	{
		this.disabled = disabled;
	}

	public boolean isReadonly()
	{
		return readonly;
	}

	public void setReadonly(boolean readonly)
	{
		this.readonly = readonly;
	}

	public boolean isNeedEdit()
	{
		return needEdit;
	}

	public void setNeedEdit(boolean needEdit)
	{
		this.needEdit = needEdit;
	}

	public void performClick()
	{
		// With no onclick attribute there is no click listener, so this runs no script.
		view.performClick();
	}
}
