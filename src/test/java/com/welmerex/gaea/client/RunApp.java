/*
 * Runs the client's start on a folder of app files from disk and prints what it produced, for
 * reading by hand rather than checking. The folder's files are first copied into apps/example/
 * under the root folder, where the start app is read from during setup. The page left in
 * HtmlPage.current is then walked view by view, and its first child is drawn onto a Robolectric
 * canvas whose recorded text calls are printed.
 */
package com.welmerex.gaea.client;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Canvas;

import com.welmerex.gaea.client.base.GaeaAndroid;
import com.welmerex.gaea.client.html.HtmlPage;
import com.welmerex.gaea.client.html.element.HtmlAttributes;
import com.welmerex.gaea.client.html.view.HtmlView;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCanvas;

/**
 * The client's start under Robolectric: copies the app folder named by -Dapp (default example/) in
 * as the start app, starts GaeaAndroid and prints what the start page holds. Not part of the tests.
 */
@RunWith(RobolectricTestRunner.class)
public class RunApp
{
	@Test
	public void run() throws Exception
	{
		// A relative -Dapp path resolves against the working directory; it must name a folder,
		// since listFiles returns null otherwise.
		File app = new File(System.getProperty("app", "example")).getAbsoluteFile();
		for (File file : app.listFiles())
		{
			// Only the top level is copied, and Files.copy without options throws if the target
			// already exists.
			Files.copy(file.toPath(), TestApp.rootFile("apps/example/" + file.getName()).toPath());
		}
		// setup() takes the activity through create, start and resume, after which
		// HtmlPage.current holds the start page.
		Robolectric.buildActivity(GaeaAndroid.class).setup();
		HtmlPage page = HtmlPage.current;
		System.out.println("Page " + page.window.appPath + " in " + page.getContainer().getClass().getSimpleName());
		for (HtmlView view : page.views)
		{
			// Views without a src print no src part; with one, resolvePath shows where the
			// relative path points.
			String src = view.element.attributes.getAttribute(HtmlAttributes.SRC, "");
			System.out.println("  <" + view.element.tag + " id=\"" + view.getId() + "\"> " + view.getClass().getSimpleName()
					+ " at y=" + view.rect.y + ", " + view.rect.height + " px high"
					+ (src.isEmpty() ? "" : ", src " + src + " = " + page.resolvePath(src)));
		}
		Canvas canvas = new Canvas();
		page.getContainer().getChildAt(0).draw(canvas);
		// The shadow records every drawText call, so the loop lists each text and its baseline y
		// in drawing order.
		ShadowCanvas drawn = shadowOf(canvas);
		for (int i = 0; i < drawn.getTextHistoryCount(); i++)
		{
			System.out.println("  text \"" + drawn.getDrawnTextEvent(i).text + "\" at y=" + (int) drawn.getDrawnTextEvent(i).y);
		}
	}
}
