/*
 * Checks that PageLoader parses markup into HtmlElement trees with attributes looked up by numeric
 * id and text trimmed, and that a page which fails to parse leaves HtmlPage.current on the page
 * already shown.
 */
package com.welmerex.gaea.client.html.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.welmerex.gaea.client.TestApp;
import com.welmerex.gaea.client.html.HtmlPage;
import com.welmerex.gaea.client.html.element.HtmlElement;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PageLoaderTest
{
	@Test
	public void attributesAreKeptByTheirIdsAndTextIsTrimmed() throws Exception
	{
		HtmlElement root = PageLoader.parse("<page><mapsettings cachePath=\"c/\" dataurl=\"d.zip\" unknown=\"x\"/>\n"
				+ "  <img download=\"true\"/><p> some text </p></page>");

		// The whitespace-only text between mapsettings and img makes no child, so three children
		// remain.
		assertEquals(3, root.children.size());
		HtmlElement settings = root.children.get(0);
		// Lookups go by numeric id, not name; cachePath is found under 216 and dataurl under 234.
		assertEquals("c/", settings.attributes.getAttribute(216, ""));
		assertEquals("d.zip", settings.attributes.getAttribute(234, ""));
		// The unknown attribute gets no entry under 640, the id that img's download attribute
		// uses.
		assertEquals("none", settings.attributes.getAttribute(640, "none"));
		assertEquals("true", root.children.get(1).attributes.getAttribute(640, ""));
		HtmlElement text = root.children.get(2).children.get(0);
		// Text becomes a child element tagged TEXT, with the spaces around it removed.
		assertEquals(HtmlElement.TEXT, text.tag);
		assertEquals("some text", text.text);
	}

	@Test
	public void aPageThatFailsToParseLeavesTheShownPage() throws Exception
	{
		TestApp.start("<p>first</p>");
		HtmlPage shown = HtmlPage.current;

		// An unclosed <p> fails to parse, so loadPage returns null.
		assertNull(shown.loader.loadPage(new HtmlPageData("example", "bad.xhtml", "<html><body><p>open</body></html>"),
				null, false, shown.context));
		assertNull(shown.loader.loadPage(new HtmlPageData("example", "empty.xhtml", ""), null, false, shown.context));
		// Neither failed load replaced the current page.
		assertSame(shown, HtmlPage.current);
	}
}
