/*
 * Tests the image parts of the client: JSImageUtil scaling a file into b.jpg, ImageChoice copying
 * picked images, img elements with src, clicksrc, href, download and the shared image cache, and
 * the hwdecode value. jpeg() writes real noise JPEGs that other test classes use too. Several
 * tests tell ShadowBitmapFactory to reject invalid data, so a missing or bad file decodes to null
 * and sizes come from the actual images.
 */
package com.welmerex.gaea.client.html.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.widget.ImageView;

import com.welmerex.gaea.client.TestApp;
import com.welmerex.gaea.client.common.AppConfig;
import com.welmerex.gaea.client.html.HtmlPage;
import com.welmerex.gaea.client.html.js.JSHwDecodeValue;
import com.welmerex.gaea.client.html.js.JSImageChoiceValue;
import com.welmerex.gaea.client.html.js.JSImageUtil;
import com.welmerex.gaea.client.html.js.JSImgValue;
import com.welmerex.gaea.client.util.FileUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.Random;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.mozilla.javascript.NativeJson;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBitmapFactory;

@RunWith(RobolectricTestRunner.class)
public class ImageViewsTest
{
	/** A JPEG of noise at a path of the root folder. */
	public static File jpeg(String path, int width, int height) throws IOException
	{
		File file = TestApp.rootFile(path);
		// Seed 1 gives the same noise every run, and OR with 0xff000000 makes each pixel opaque;
		// noise compresses poorly, so file size grows with pixel count.
		int[] pixels = new Random(1).ints(width * height).map(p -> p | 0xff000000).toArray();
		FileOutputStream out = new FileOutputStream(file);
		// Quality 100 gives the largest file for these pixels, leaving scaleByFileSize room to
		// shrink it.
		Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 100, out);
		out.close();
		return file;
	}

	static String size(String path)
	{
		// Absolute paths are decoded as given; others are taken as inside the example app folder.
		Bitmap bitmap = BitmapFactory.decodeFile(path.startsWith("/") ? path : AppConfig.getBasePath() + "apps/example/" + path);
		return bitmap.getWidth() + "x" + bitmap.getHeight();
	}

	static JSImageUtil imageUtil() throws IOException
	{
		ShadowBitmapFactory.setAllowInvalidImageData(false);
		// a.jpg is 400x200 and is the source of every scaling call.
		jpeg("apps/example/a.jpg", 400, 200);
		TestApp.start("");
		return (JSImageUtil) HtmlPage.current.global.newObject("JSImageUtil", null);
	}

	/** Arguments that write b.jpg from source. */
	static Object[] json(String source, String more)
	{
		// For example json("a.jpg", ",rate:0.5") gives {source:'a.jpg',target:'b.jpg',rate:0.5}.
		return new Object[] { new NativeJson("{source:'" + source + "',target:'b.jpg'" + more + "}") };
	}

	@Test
	public void imageUtilScalesByWidthRateAndFileSize() throws Exception
	{
		JSImageUtil util = imageUtil();
		// Width 100 keeps the 2:1 ratio, so 400x200 becomes 100x50.
		assertTrue(util.jsFunction_scale(json("a.jpg", ",width:100,compress:80")));
		assertEquals("100x50", size("b.jpg"));
		// Rate 0.5 halves each side: 400x200 becomes 200x100.
		assertTrue(util.jsFunction_scaleByRate(json("a.jpg", ",rate:0.5")));
		assertEquals("200x100", size("b.jpg"));
		assertTrue(util.jsFunction_scaleByFileSize(json("a.jpg", ",size:50")));
		assertTrue(TestApp.rootFile("apps/example/b.jpg").length() <= 50 * 1024);
		// 50 KB is reached without resizing, so the pixels stay 400x200.
		assertEquals("400x200", size("b.jpg"));
	}

	@Test
	public void scaleBranches() throws Exception
	{
		JSImageUtil util = imageUtil();
		// A missing source makes each of the three methods return false.
		assertFalse(util.jsFunction_scale(json("none.jpg", ",width:100")));
		assertFalse(util.jsFunction_scaleByRate(json("none.jpg", "")));
		assertFalse(util.jsFunction_scaleByFileSize(json("none.jpg", "")));
		// Without width the image keeps its size.
		assertTrue(util.jsFunction_scale(json("a.jpg", "")));
		assertEquals("400x200", size("b.jpg"));
		// Past the lowest quality the image gets smaller; a size that no image fits fails.
		assertTrue(util.jsFunction_scaleByFileSize(json("a.jpg", ",size:5")));
		assertTrue(TestApp.rootFile("apps/example/b.jpg").length() <= 5 * 1024);
		assertFalse(util.jsFunction_scaleByFileSize(json("a.jpg", ",size:0")));
	}

	@Test
	public void imageChoiceCopiesPickedImagesAndCallsBack() throws Exception
	{
		Activity activity = TestApp.start("");
		// ImageChoice is the script name that creates a JSImageChoiceValue.
		JSImageChoiceValue choice = (JSImageChoiceValue) HtmlPage.current.global.newObject("ImageChoice", null);
		Object[] got = new Object[1];
		choice.jsSet_onCallback(args -> got[0] = args[0]);
		// The 400x200 pick is copied 100 px wide, as 100x50.
		choice.jsSet_pwidth(100);
		choice.jsFunction_start();
		// Two images in one ClipData, as a multi-select gallery returns them.
		ClipData picked = ClipData.newRawUri("", Uri.fromFile(jpeg("a.jpg", 400, 200)));
		picked.addItem(new ClipData.Item(Uri.fromFile(jpeg("b.jpg", 40, 20))));
		Intent result = new Intent();
		result.setClipData(picked);
		// Answers the activity that jsFunction_start opened, with the two picks.
		shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent,
				Activity.RESULT_OK, result);
		// The callback gets the list of copied paths, first pick first.
		List<?> paths = (List<?>) got[0];
		assertEquals(2, paths.size());
		assertTrue(((List<?>) choice.jsFunction_getFilePaths()).containsAll(paths));
		assertEquals("100x50", size((String) paths.get(0)));
		// data/tmp/usepath holds the name of the folder the copies went to.
		assertEquals(new File((String) paths.get(0)).getParentFile().getName(),
				FileUtil.readText(AppConfig.getRootPath() + "data/tmp/usepath"));
	}

	@Test
	public void imgSrcLoadsThroughTheCacheThatClosingClears() throws Exception
	{
		jpeg("apps/example/a.jpg", 40, 20);
		jpeg("apps/example/b.jpg", 30, 60);
		TestApp.start("<img id='i' src='a.jpg'/>");
		ImageTagView view = (ImageTagView) HtmlPage.current.findView("i");
		// The view is as tall as its image: 20 px for a.jpg.
		assertEquals(20, view.rect.height);
		JSImgValue img = (JSImgValue) HtmlPage.current.global.getElementById("i");
		img.jsSet_src("b.jpg");
		// Setting src from script swaps the drawable to b.jpg, 60 px high.
		assertEquals(60, ((ImageView) view.view).getDrawable().getIntrinsicHeight());
		img.jsSet_className("big");
		assertEquals("big", view.getCssClassName());
		// The loaded image stays in the static cache under its path until the page closes.
		assertNotNull(ImageTagView.cache.get(view.holder.path));
		HtmlPage.current.close();
		assertNull(ImageTagView.cache.get(view.holder.path));
	}

	@Test
	public void imgHrefOpensItsPageAndClickSrcShowsWhilePressed() throws Exception
	{
		jpeg("apps/example/a.jpg", 40, 20);
		jpeg("apps/example/b.jpg", 30, 60);
		TestApp.write("apps/example/next.xhtml", "<html><body><img id='n' src='a.jpg'/></body></html>");
		TestApp.start("<img id='i' src='a.jpg'/><img id='h' src='a.jpg' href='next.xhtml'/>");
		ImageTagView view = (ImageTagView) HtmlPage.current.findView("i");
		// While pressed the view shows the clicksrc image, and it goes back to src when released.
		view.setClickSrc("b.jpg");
		view.view.setPressed(true);
		assertEquals(60, ((ImageView) view.view).getDrawable().getIntrinsicHeight());
		view.view.setPressed(false);
		assertEquals(20, ((ImageView) view.view).getDrawable().getIntrinsicHeight());
		view.view.performClick();
		// Without href a click keeps the same page current.
		assertEquals(view, HtmlPage.current.findView("i"));
		HtmlPage.current.findView("h").view.performClick();
		// The img with href opens next.xhtml as the current page.
		assertNotNull(HtmlPage.current.findView("n"));
	}

	@Test
	public void missingSrcShowsOnceItsFileExists() throws Exception
	{
		ShadowBitmapFactory.setAllowInvalidImageData(false);
		// c.jpg does not exist yet when the page loads.
		TestApp.start("<img id='i' src='c.jpg'/>");
		ImageTagView view = (ImageTagView) HtmlPage.current.findView("i");
		jpeg("apps/example/c.jpg", 30, 60);
		((JSImgValue) HtmlPage.current.global.getElementById("i")).jsSet_src("c.jpg");
		// Setting the same src again after the file exists loads it.
		assertEquals(60, ((ImageView) view.view).getDrawable().getIntrinsicHeight());
	}

	@Test
	public void gifClickSrcAndDownload() throws Exception
	{
		TestApp.start("<img id='g' src='a.gif'/><img id='i' src='a.jpg' download='true'/>");
		JSImgValue gif = (JSImgValue) HtmlPage.current.global.getElementById("g");
		JSImgValue img = (JSImgValue) HtmlPage.current.global.getElementById("i");
		gif.jsSet_clicksrc("b.jpg");
		// A gif keeps no clicksrc and reads back null.
		assertNull(gif.jsGet_clicksrc());
		img.jsSet_clicksrc("b.jpg");
		assertEquals("b.jpg", img.jsGet_clicksrc());
		img.jsSet_src("a.jpg");
		// download='true' turns downloading on for the view.
		assertTrue(((ImageTagView) HtmlPage.current.findView("i")).downloadEnabled);
	}

	@Test
	public void decodeValueAndOnclick() throws Exception
	{
		TestApp.start("<hwdecode id='d' onclick='scanned'/>");
		int[] clicks = new int[1];
		// Defined after load, so the onclick name is looked up when the click happens.
		HtmlPage.current.script.define("scanned", args -> clicks[0]++);
		JSHwDecodeValue decode = (JSHwDecodeValue) HtmlPage.current.global.getElementById("d");
		decode.jsSet_value("690123");
		assertEquals("690123", decode.jsGet_value());
		decode.jsFunction_onclick();
		assertEquals(1, clicks[0]);
	}
}
