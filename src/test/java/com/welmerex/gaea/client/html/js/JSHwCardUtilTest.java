/*
 * Drives JSHwCardUtil's card-recognition calls the way a script would: a call starts a camera or
 * gallery activity for a result, or shows a chooser, and the result handed back leads to a JSON
 * answer for the script callback. Media, a ContentProvider under the "media" authority, resolves a
 * picked or scanned image to a real file. Tests make a call, read the started activity with
 * started(), then feed a result with deliver() or receiveResult; answer[0] holds the last callback
 * argument and is cleared by hand before calls that must get none.
 */
package com.welmerex.gaea.client.html.js;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;

import com.welmerex.gaea.client.TestApp;
import com.welmerex.gaea.client.html.HtmlPage;
import com.welmerex.gaea.client.html.view.ImageViewsTest;

import java.io.File;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.mozilla.javascript.Function;
import org.mozilla.javascript.NativeJson;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBitmapFactory;

@RunWith(RobolectricTestRunner.class)
public class JSHwCardUtilTest
{
	/**
	 * Registered for the media authority before each test; deliver sets which file it reports.
	 */
	Media media = Robolectric.setupContentProvider(Media.class, "media");
	Activity activity;
	JSHwCardUtil cards;
	IntentForResult request;
	/**
	 * A one-slot array so the lambda can write to it; it keeps the first argument of the latest
	 * callback.
	 */
	Object[] answer = new Object[1];
	Function callback = args -> answer[0] = args[0];

	@Before
	public void start() throws Exception
	{
		// Makes BitmapFactory return null for bytes that are not an image, so the text-file case
		// fails to decode.
		ShadowBitmapFactory.setAllowInvalidImageData(false);
		// The static manager outlives a test, so it is cleared for each test to start without one.
		JSHwCardUtil.cardCloudManager = null;
		activity = TestApp.start("");
		// Created through the page's script global, so it belongs to the page just started.
		cards = (JSHwCardUtil) HtmlPage.current.global.newObject("JSHwCardUtil", null);
	}

	Object[] args(String json)
	{
		return new Object[] { new NativeJson(json), callback };
	}

	String started()
	{
		// Takes the next queued start-for-result, so repeated calls see each start once; request
		// keeps it for deliver.
		request = shadowOf(activity).getNextStartedActivityForResult();
		// For example "android.intent.action.PICK 1998": the action and the request code.
		return request == null ? null : request.intent.getAction() + " " + request.requestCode;
	}

	/** Delivers the result (a gallery pick of the file, or none) and waits for the callback. */
	JSONObject deliver(File picked) throws Exception
	{
		// A null file sends RESULT_OK with no data, as after a camera shot; the tests write
		// data/tmp/hwtemp.jpg beforehand for that case.
		media.path = picked == null ? null : picked.getPath();
		shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK,
				picked == null ? null : new Intent().setData(Media.ROW));
		// Waits up to 100 rounds of 50 ms, about 5 s; if no callback came, answer[0] is null and
		// toString throws.
		await(100);
		return new JSONObject(answer[0].toString());
	}

	void await(int times) throws InterruptedException
	{
		// Stops as soon as the callback has run; idling the main looper runs work that background
		// threads posted to it.
		for (int i = 0; i < times && answer[0] == null; i++)
		{
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/** The media store: a scanned file gets ROW, whose row has path in each column asked. */
	public static class Media extends ContentProvider
	{
		/**
		 * Every scan result and every picked intent points at this one row.
		 */
		static final Uri ROW = Uri.parse("content://media/1");
		String path;

		@Override
		public Bundle call(String method, String arg, Bundle extras)
		{
			// Any call, such as a media scan, answers with ROW under EXTRA_STREAM.
			Bundle scanned = new Bundle();
			scanned.putParcelable(Intent.EXTRA_STREAM, ROW);
			return scanned;
		}

		@Override
		public Cursor query(Uri uri, String[] columns, String selection, String[] args, String order)
		{
			// One row with path under each column asked, so a query for the file's data column
			// gets the file path.
			MatrixCursor row = new MatrixCursor(columns);
			row.addRow(new Object[] { path });
			return row;
		}

		public boolean onCreate() { return true; }
		public String getType(Uri uri) { return null; }
		public Uri insert(Uri uri, ContentValues values) { return null; }
		public int delete(Uri uri, String selection, String[] args) { return 0; }
		public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
	}

	@Test
	public void businessCardPhotoCallsBackWithCode0() throws Exception
	{
		// type '1' takes a photo: the camera starts with request code 1999.
		cards.jsFunction_discernBCard(args("{type:'1'}"));
		assertEquals("android.media.action.IMAGE_CAPTURE 1999", started());
		// The photo is read from data/tmp/hwtemp.jpg, so it must exist before the result is
		// delivered.
		ImageViewsTest.jpeg("data/tmp/hwtemp.jpg", 40, 20);
		assertEquals("0", deliver(null).get("errCode"));
	}

	@Test
	public void cameraCancelledAfterAPhotoCallsNothing() throws Exception
	{
		// Runs the success path first so a photo already exists; a later cancel must still not
		// answer with it.
		businessCardPhotoCallsBackWithCode0();
		answer[0] = null;
		cards.jsFunction_discernBCard(args("{type:'1'}"));
		started();
		shadowOf(activity).receiveResult(request.intent, Activity.RESULT_CANCELED, null);
		cards.jsFunction_discernIdCard(args("{type:'1'}"));
		started();
		shadowOf(activity).receiveResult(request.intent, Activity.RESULT_CANCELED, null);
		// About 1 s of waiting; a cancelled camera must never reach the callback.
		await(20);
		assertNull(answer[0]);
	}

	@Test
	public void pickedIdCardCallsBackWithTheNumber0() throws Exception
	{
		// type '2' opens the gallery; the id card calls use request code 1998.
		cards.jsFunction_discernIdCard(args("{type:'2'}"));
		assertEquals("android.intent.action.PICK 1998", started());
		assertEquals(0, deliver(ImageViewsTest.jpeg("card.jpg", 40, 20)).get("errCode"));
	}

	@Test
	public void chooserItemsStartGalleryOrCamera() throws Exception
	{
		// Without a type a chooser dialog appears; item 0 opens the gallery and item 1 the camera,
		// both with the id card code.
		cards.jsFunction_discernIdCard(args("{}"));
		ShadowAlertDialog chooser = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
		chooser.clickOnItem(0);
		assertEquals("android.intent.action.PICK 1998", started());
		chooser.clickOnItem(1);
		assertEquals("android.media.action.IMAGE_CAPTURE 1998", started());
	}

	@Test
	public void badJsonNotAnImageCancelAndKey() throws Exception
	{
		// Options that are not JSON start no activity.
		cards.jsFunction_discernBCard(new Object[] { "not json", callback });
		assertNull(started());
		cards.jsFunction_discernBCard(args("{type:'2',key:'given'}"));
		started();
		// A picked text file cannot be decoded under the setup's rule, so errCode is not "0".
		assertNotEquals("0", deliver(TestApp.write("card.txt", "text")).get("errCode"));
		answer[0] = null;
		cards.jsFunction_discernIdCard(args("{type:'1'}"));
		started();
		shadowOf(activity).receiveResult(request.intent, Activity.RESULT_CANCELED, null);
		await(10);
		assertNull(answer[0]);
		cards.jsFunction_discernIdCard(args("{type:'1'}"));
		started();
		ImageViewsTest.jpeg("data/tmp/hwtemp.jpg", 40, 20);
		assertTrue(deliver(null).getString("errMsg").endsWith("key given"));
	}
}
