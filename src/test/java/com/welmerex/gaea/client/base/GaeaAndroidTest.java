/*
 * Checks the activity's start end to end: the start page's body becomes a container placed in the
 * activity's content, holding an HtmlRenderer for text and a WebView, and starting also starts
 * BackgroundService.
 */
package com.welmerex.gaea.client.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.welmerex.gaea.client.TestApp;
import com.welmerex.gaea.client.html.HtmlPage;
import com.welmerex.gaea.client.html.view.HtmlRenderer;
import com.welmerex.xpush.BackgroundService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GaeaAndroidTest
{
	@Test
	public void startShowsTheStartPagesViewsAndDrawsItsText() throws Exception
	{
		GaeaAndroid activity = TestApp.start("<p>Hello page</p>"
				+ "<webview id=\"web\" height=\"300\" src=\"res:web.html\"/><b>Bold end</b><i><b>x</b></i><b><u>y</u></b>");

		ViewGroup container = (ViewGroup) HtmlPage.current.getContainer();
		// The page container must be the first child of the activity's content frame.
		assertEquals(container, ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0));
		assertTrue(container.getChildAt(0) instanceof HtmlRenderer);
		assertTrue(container.getChildAt(1) instanceof WebView);
		assertEquals(50, HtmlPage.current.views.get(0).rect.y);
		assertEquals(300, container.getChildAt(1).getLayoutParams().height);
		StringBuilder drawn = new StringBuilder();
		container.getChildAt(0).draw(new Canvas()
		{
			@Override
			public void drawText(String text, float x, float y, Paint paint)
			{
				// Typeface style 0 is normal, 1 bold and 3 bold italic, so <i><b> gives 3 and
				// <b><u> gives bold with underline.
				drawn.append(text + " " + paint.getTypeface().getStyle() + " " + paint.isUnderlineText() + ", ");
			}
		});
		// Only child 0 is drawn, yet "Bold end" after the WebView appears, so one renderer draws
		// all text runs in body order.
		assertEquals("Hello page 0 false, Bold end 1 false, x 3 false, y 1 true, ", drawn.toString());
		// getNextStartedService takes the first queued service intent, so the push service must be
		// the first one started.
		assertEquals(BackgroundService.class.getName(),
				shadowOf(activity.getApplication()).getNextStartedService().getComponent().getClassName());
	}
}
