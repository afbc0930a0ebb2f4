package com.welmerex.gaea.client.html.page;

import android.app.Activity;
import android.os.Looper;
import android.util.Log;
import android.util.Xml;

import com.welmerex.gaea.client.html.HtmlPage;
import com.welmerex.gaea.client.html.element.HtmlAttributes;
import com.welmerex.gaea.client.html.element.HtmlElement;
import com.welmerex.gaea.client.util.FileUtil;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayDeque;
import java.util.Deque;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/** Opens pages: parses their markup, builds their views and shows them in the activity. */
public class PageLoader
{
	/** The page in the app's folder, or null when it can't be read. */
	public static HtmlPageData readPage(String appId, String file)
	{
		// A file that can't be read gives null, and no page data.
		String content = FileUtil.readText(file);
		return content == null ? null : new HtmlPageData(appId, file, content);
	}

	/**
	 * Shows the page in place of the current one and returns it, or returns null and keeps the
	 * current page when the markup does not parse. This client shows one page at a time and keeps
	 * no history, so opener and replace change nothing. Called from another thread (page
	 * JavaScript), it hands the load to the main thread and returns null.
	 */
	public HtmlPage loadPage(HtmlPageData data, HtmlPage opener, boolean replace, Activity activity)
	{
		// Views and setContentView need the main thread. The load is posted there to run this
		// method again, and its result is lost to this caller.
		if (Looper.myLooper() != Looper.getMainLooper())
		{
			activity.runOnUiThread(new Runnable()
			{
				@Override
				public void run()
				{
					loadPage(data, opener, replace, activity);
				}
			});
			return null;
		}
		HtmlElement root;
		try
		{
			// Parsed before the current page is closed, so markup that fails keeps the shown page
			// intact.
			root = parse(data.content);
		}
		catch (Exception e)
		{
			Log.e("PageLoader", "page not parsed: " + data.path + ": " + e);
			return null;
		}
		if (HtmlPage.current != null)
		{
			HtmlPage.current.close();
		}
		HtmlPage page = new HtmlPage(data, activity, this);
		// Set before build, so views made during build can already find this page as current.
		HtmlPage.current = page;
		page.build(root);
		activity.setContentView(page.getContainer());
		return page;
	}

	/** The element tree of a page's markup; attributes that the id table lacks are dropped. */
	public static HtmlElement parse(String content) throws XmlPullParserException, IOException
	{
		XmlPullParser parser = Xml.newPullParser();
		parser.setInput(new StringReader(content));
		HtmlElement root = null;
		Deque<HtmlElement> open = new ArrayDeque<HtmlElement>();
		// open holds the elements not yet closed, innermost on top. A later top-level element
		// replaces root.
		for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next())
		{
			if (event == XmlPullParser.START_TAG)
			{
				// Tag names are lower-cased, so tags match in any case.
				HtmlElement element = new HtmlElement(parser.getName().toLowerCase());
				for (int i = 0; i < parser.getAttributeCount(); i++)
				{
					int id = HtmlAttributes.idOf(parser.getAttributeName(i));
					if (id >= 0)
					{
						element.attributes.setAttribute(id, parser.getAttributeValue(i));
					}
				}
				if (open.isEmpty())
				{
					root = element;
				}
				else
				{
					open.peek().children.add(element);
				}
				open.push(element);
			}
			else if (event == XmlPullParser.END_TAG)
			{
				// The parser throws on an end tag that does not match an open start tag, so pop
				// always has an element.
				open.pop();
			}
			else if (event == XmlPullParser.TEXT && !open.isEmpty() && parser.getText().trim().length() > 0)
			{
				HtmlElement text = new HtmlElement(HtmlElement.TEXT);
				text.text = parser.getText().trim();
				open.peek().children.add(text);
			}
		}
		if (root == null)
		{
			// Empty or text-only markup throws, and loadPage treats that as a failed parse.
			throw new XmlPullParserException("no element in page");
		}
		return root;
	}
}
