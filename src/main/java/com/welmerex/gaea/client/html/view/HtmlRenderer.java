/*
 * Draws the page's laid-out text and then lets each element view draw on the same canvas. Text
 * nodes are drawn before the page's views, so anything a view draws lands over the text.
 */
package com.welmerex.gaea.client.html.view;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;

import com.welmerex.gaea.client.common.HtmlCanvas;
import com.welmerex.gaea.client.common.TextStyle;
import com.welmerex.gaea.client.core.event.RenderEvent;
import com.welmerex.gaea.client.html.HtmlPage;

import java.util.ArrayList;
import java.util.List;

/** Draws a page's text, and calls each element view's draw, under the element views. */
public class HtmlRenderer extends View
{
	public int defaultColor = 0xFF000000;
	public int defaultZIndex = 0;
	final TextStyle rootStyle = new TextStyle();
	final List<TextNode> textNodes = new ArrayList<TextNode>();
	private final HtmlPage page;

	HtmlRenderer(Context context, HtmlPage page)
	{
		super(context);
		this.page = page;
		// This copies defaultColor once, at construction, so a later change to defaultColor does
		// not reach rootStyle.
		rootStyle.color = defaultColor;
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		// A new canvas wrapper and a new event are made for each draw pass, and that one event is
		// shared by every view.
		HtmlCanvas htmlCanvas = new HtmlCanvas(canvas);
		RenderEvent event = new RenderEvent();
		for (TextNode node : textNodes)
		{
			// Each node draws in the rect that layout gave it, with the root style and the default
			// z-index.
			node.drawText(htmlCanvas, node.rect, rootStyle, defaultZIndex, 0);
		}
		for (HtmlView view : page.views)
		{
			view.draw(htmlCanvas, view.rect, getContext(), event);
		}
	}
}
