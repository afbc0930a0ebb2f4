package com.welmerex.gaea.client.html.view;

import android.view.ViewGroup;
import android.widget.AbsoluteLayout;

import com.welmerex.gaea.client.common.HtmlRect;
import com.welmerex.gaea.client.common.TextStyle;
import com.welmerex.gaea.client.html.HtmlPage;
import com.welmerex.gaea.client.html.element.HtmlAttributes;
import com.welmerex.gaea.client.html.element.HtmlElement;

/**
 * Makes a page's views from its elements and lays them out top to bottom in the page's container:
 * each element view gets the full width and the height that it measures, each text a line.
 */
public class ViewFactory
{
	/** Builds the views under root and returns root's own view, whose platform view is the container. */
	public static HtmlView build(HtmlPage page, HtmlElement root, ViewGroup container)
	{
		// Every view and every text line takes the screen's full width.
		int width = page.context.getResources().getDisplayMetrics().widthPixels;
		HtmlRenderer renderer = new HtmlRenderer(page.context, page);
		// The root element has no view of its own; its view is the container itself.
		HtmlView rootView = new HtmlView(root);
		rootView.view = container;
		int height = place(page, renderer, root, null, container, width, 0);
		// Index 0 puts the renderer first among the container's children, so it draws beneath the
		// views. Its height is the total that place returned.
		container.addView(renderer, 0, new AbsoluteLayout.LayoutParams(width, height, 0, 0));
		return rootView;
	}

	/** Lays out element's children from y down and returns the y below them. */
	private static int place(HtmlPage page, HtmlRenderer renderer, HtmlElement element, TextStyle style,
			ViewGroup container, int width, int y)
	{
		for (HtmlElement child : element.children)
		{
			if (HtmlElement.TEXT.equals(child.tag))
			{
				TextNode node = new TextNode(renderer);
				node.text = child.text;
				node.style = style;
				// A text always takes exactly one line of lineHeight, however long it is.
				node.rect = new HtmlRect(0, y, width, node.lineHeight);
				renderer.textNodes.add(node);
				y += node.lineHeight;
				continue;
			}
			HtmlView view = create(child);
			if (view == null)
			{
				// The content of head and script is never laid out. Other content-only tags lay
				// out their children in place, with b, i or u style added.
				if (!"head".equals(child.tag) && !"script".equals(child.tag))
				{
					y = place(page, renderer, child, styleOf(child.tag, style), container, width, y);
				}
				continue;
			}
			// The page's views are listed in document order; ExMobIMEngine walks this list to find
			// its views.
			page.views.add(view);
			int height = view.measure(width, page.context);
			view.rect = new HtmlRect(0, y, width, height);
			// A view without a platform view still takes its height in the layout.
			if (view.view != null)
			{
				container.addView(view.view, new AbsoluteLayout.LayoutParams(width, height, 0, y));
			}
			y += height;
		}
		return y;
	}

	/** The text style of b, i and u, beside the style around them; other tags keep that style. */
	private static TextStyle styleOf(String tag, TextStyle style)
	{
		// Styles add up: b inside i gives BOLD | ITALIC.
		int bits = "b".equals(tag) ? TextStyle.BOLD : "i".equals(tag) ? TextStyle.ITALIC
				: "u".equals(tag) ? TextStyle.UNDERLINE : 0;
		if (bits == 0)
		{
			return style;
		}
		// This is a new style, so siblings outside the tag keep the outer style.
		TextStyle own = new TextStyle();
		own.styleBits = bits | (style == null ? 0 : style.styleBits);
		return own;
	}

	/** The view of an element tag, or null for a tag that only holds content. */
	static HtmlView create(HtmlElement element)
	{
		switch (element.tag)
		{
		case "webview":
			HtmlView web = new HtmlView(element);
			web.createWebView();
			return web;
		case "browser":
			return new ExmobiWebView(element);
		case "map":
			return new MapPage(element);
		case "mapsettings":
			return new MapSettings(element);
		case "mapupdate":
			return new MapUpdateView(element);
		case "img":
			// The src extension is checked in any case, so "a.GIF" gets a GifImageView. A missing
			// src gets an ImageTagView.
			return element.attributes.getAttribute(HtmlAttributes.SRC, "").toLowerCase().endsWith(".gif")
					? new GifImageView(element) : new ImageTagView(element);
		case "hwdecode":
			return new HwDecodeView(element);
		case "imchat":
		case "imnotify":
			return new NativeView(element);
		default:
			return null;
		}
	}
}
