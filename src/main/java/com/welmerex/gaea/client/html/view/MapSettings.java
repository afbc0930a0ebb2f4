/*
 * A page element that draws nothing and takes no width. Its only effect happens in construction:
 * its cache path and data URL attributes, resolved by AppUtil, overwrite the page's cachePath and
 * dataUrl.
 */
package com.welmerex.gaea.client.html.view;

import android.content.Context;

import com.welmerex.gaea.client.core.event.RenderEvent;
import com.welmerex.gaea.client.common.HtmlCanvas;
import com.welmerex.gaea.client.common.HtmlRect;
import com.welmerex.gaea.client.html.HtmlPage;
import com.welmerex.gaea.client.html.element.HtmlAttributes;
import com.welmerex.gaea.client.html.element.HtmlElement;
import com.welmerex.gaea.client.util.AppUtil;

public class MapSettings extends HtmlView
{
	private String cachePath;
	private String dataUrl;
	
	public MapSettings(HtmlElement element)
	{
		super(element);
		// The settings are applied in the constructor, so they reach the page as soon as the view
		// is built, before any measure or draw.
		initSettings();
	}
	
	private void initSettings()
	{
		// The cache path and data URL attributes default to empty strings, and an empty value
		// leaves the page setting unchanged.
		cachePath = element.attributes.getAttribute(HtmlAttributes.CACHE_PATH, "");
		dataUrl = element.attributes.getAttribute(HtmlAttributes.DATA_URL, "");
		
		HtmlPage page = getPage();
		if(cachePath != null && cachePath.length() > 0)
		{
			page.cachePath = AppUtil.resolvePath(cachePath);
		}
		if(dataUrl != null && dataUrl.length() > 0)
		{
			page.dataUrl = AppUtil.resolveUrl(dataUrl);
		}
	}

	@Override
	public int measure(int maxWidth, Context context)
	{
		// Zero width keeps the element out of the layout.
		return 0;
	}

	@Override
	public void draw(HtmlCanvas canvas, HtmlRect rect, Context context, RenderEvent event)
	{
		
	}
}
