/*
 * Robolectric tests for the two web elements on an HTML page: a webview at index 0 and a browser
 * at index 1. The tests drive them through the JavaScript bridges, the chrome and web-view
 * clients, and the download listener that each element registers on its WebView, all reached
 * through Robolectric's WebView shadow. The page comes from the static HtmlPage.current. Bridge
 * calls go through js, which runs them on a worker thread while this thread keeps idling the main
 * looper, so a bridge that posts work to the main thread and waits for it can finish. Dialogs,
 * toasts and logs are checked through Robolectric's shadows.
 */
package com.welmerex.gaea.client.html.view;

import static android.content.pm.ActivityInfo.*;
import static com.welmerex.gaea.client.html.HtmlPage.current;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.AbsoluteLayout;
import android.widget.ProgressBar;

import com.sun.net.httpserver.HttpServer;
import com.welmerex.gaea.client.TestApp;
import com.welmerex.gaea.client.base.GaeaAndroid;
import com.welmerex.gaea.client.common.HtmlRect;
import com.welmerex.gaea.client.html.HtmlPage;

import java.io.File;
import java.net.InetSocketAddress;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WebElementsTest
{
	/** Starts a page with a webview (view 0) and a browser (view 1). */
	@Before
	public void start() throws Exception
	{
		TestApp.start("<webview src=\"w.html\"/><browser src=\"b.html\"/>");
	}

	/**
	 * The index follows the order of the elements in the started markup; both the webview and the
	 * browser element hold a WebView, so the cast fits either.
	 */
	static WebView web(int index)
	{
		return (WebView) current.views.get(index).view;
	}

	static void ready()
	{
		// Without this call, as in notReadyActionOffOrNoAnswerIn2s, the bridges neither run the
		// page function nor load the address.
		shadowOf(web(0)).getWebViewClient().onPageFinished(web(0), "");
	}

	/**
	 * Unchecked cast to whatever type the caller assigns to, so a wrong expected type fails with
	 * ClassCastException at the caller's assignment.
	 */
	static <T> T bridge(int index, String name)
	{
		return (T) shadowOf(web(index)).getJavascriptInterface(name);
	}

	static String loaded(int index)
	{
		// Null while the view has loaded nothing, which browserSrcLoadIsDeferred relies on.
		return shadowOf(web(index)).getLastLoadedUrl();
	}

	static String file(String path)
	{
		return "file://" + TestApp.rootFile("apps/example/" + path);
	}

	static void idle()
	{
		// Runs the tasks already posted to the main looper, so posted work is done before the next
		// assertion.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Calls as page JavaScript does: on another thread, while the main thread runs what it posts. */
	static <T> T js(Callable<T> call) throws Exception
	{
		// A FutureTask lets this thread poll for completion instead of blocking in get, which
		// would hang a call that waits on work posted to the main looper.
		FutureTask<T> task = new FutureTask<T>(call);
		new Thread(task).start();
		// This test thread is the main thread, so it must keep draining the looper while the
		// worker runs.
		while (!task.isDone())
		{
			idle();
		}
		// One more pass runs whatever the call posted just before it finished.
		idle();
		// A failure inside the call comes back here wrapped in ExecutionException.
		return task.get();
	}

	static void js(Runnable run) throws Exception
	{
		// Adapts a void call to the Callable overload by returning null.
		js(() -> {
			run.run();
			return null;
		});
	}

	static WebChromeClient chrome(int index)
	{
		return shadowOf(web(index)).getWebChromeClient();
	}

	/** An alert shows the tip dialog; its OK and the back key confirm it, cancel cancels it. */
	static void alert(int index)
	{
		int[] confirmed = {0};
		// The array lets the lambda count each call the result makes to its receiver.
		JsResult result = new JsResult(r -> confirmed[0]++);
		chrome(index).onJsAlert(web(index), "", "hi", result);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("提示", shadowOf(dialog).getTitle().toString());
		// The positive button, the back key and a cancel in turn; the test expects two receiver
		// calls in all and a result that ends cancelled.
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		dialog.cancel();
		// Lets callbacks that the dialog posted run before the count is checked.
		idle();
		assertEquals(2, confirmed[0]);
		assertTrue(shadowOf(result).wasCancelled());
	}

	static void customView(int index)
	{
		View full = new View(web(index).getContext());
		chrome(index).onShowCustomView(full, () -> {});
		// Showing the custom view takes the WebView out of its parent and puts the given view in
		// the page container; hiding it puts the WebView back.
		assertNull(web(index).getParent());
		assertEquals(current.getContainer(), full.getParent());
		chrome(index).onHideCustomView();
		assertEquals(current.getContainer(), web(index).getParent());
	}

	static ProgressBar progress(int index, int percent)
	{
		chrome(index).onProgressChanged(web(index), percent);
		// Only a browser element is cast here, since its element class holds the progress bar.
		return ((ExmobiWebView) current.views.get(index)).progressBar;
	}

	@Test
	public void loadOpensAddressesFilesAndScripts() throws Exception
	{
		// Kept so the script: load below can be shown to replace the current page.
		HtmlPage page = current;
		ready();
		HtmlViewScriptBridge script = bridge(0, "nativeScript");
		LoadBridge load = bridge(0, "nativeLoad");
		js(() -> script.setAction(true));
		// An http address loads unchanged, a bare name resolves to a file of the app, and a
		// script: prefix opens a new page instead of loading into the view.
		js(() -> load.load("http://h/a"));
		assertEquals("http://h/a", loaded(0));
		js(() -> load.load("c.html"));
		assertEquals(file("c.html"), loaded(0));
		js(() -> load.load("script:index.xhtml"));
		assertNotSame(page, current);
	}

	@Test
	public void callRetStrReturnsThePageFunctionsResult() throws Exception
	{
		// Page functions receive the arguments as an array, so join concatenates the first two
		// with a plus.
		current.script.define("join", a -> a[0] + "+" + a[1]);
		HtmlViewCallBridge call2 = bridge(0, "nativeCall");
		CallBridge call = bridge(1, "nativeCall");
		// The same page function answers through either element's call bridge, which returns its
		// result as a string.
		assertEquals("a+b", js(() -> call2.callRetStr("join", 1, "a", "b", null, null, null, null, null)));
		assertEquals("c+d", js(() -> call.callRetStr("join", 2, "c", "d", null, null, null, null, null)));
	}

	@Test
	public void scriptBridgesRunPageScriptAdaptAndLoadAddresses() throws Exception
	{
		ready();
		int[] runs = {0};
		current.script.define("go", a -> runs[0]++);
		HtmlViewScriptBridge script2 = bridge(0, "nativeScript");
		ScriptBridge script = bridge(1, "nativeScript");
		js(() -> script2.executeScript("go"));
		js(() -> script.executeScript("go"));
		assertEquals(2, runs[0]);
		assertEquals("<a href='" + file("a.png") + "'>", script2.getAdapterHtml("<a href='res:a.png'>"));
		assertEquals("http://127.0.0.1:8080/process/w?url=http%3A%2F%2Fh%2Fp&appid=example",
				script2.getAdapterUrlPath("http://h/p"));
		assertEquals(TestApp.rootFile("apps/example").getPath(), script2.getAppPath());
		// The browser's script bridge loads http addresses unchanged and resolves res: paths
		// against the app folder.
		js(() -> script.loadUrl("http://h/p", ""));
		assertEquals("http://h/p", loaded(1));
		js(() -> script.loadUrl("res:c.html", ""));
		assertEquals(file("c.html"), loaded(1));
	}

	@Test
	public void notReadyActionOffOrNoAnswerIn2s() throws Exception
	{
		// Any call to go fails the test, so the page function must not run while the view is not
		// ready.
		current.script.define("go", a -> {
			throw new AssertionError();
		});
		HtmlViewScriptBridge script = bridge(0, "nativeScript");
		LoadBridge load = bridge(0, "nativeLoad");
		js(() -> script.executeScript("go"));
		js(() -> script.setAction(true));
		js(() -> load.load("http://h/a"));
		// The view still shows its own src, so the load was ignored.
		assertEquals(file("w.html"), loaded(0));
		// Called directly on the main thread, so nothing posted there can run; the test expects an
		// empty string, which, as the test name says, comes after waiting up to 2 s.
		assertEquals("", ((HtmlViewCallBridge) bridge(0, "nativeCall")).callRetStr("go", 3, null, null, null, null, null, null, null));
	}

	@Test
	public void storageIsSharedAndKeptOverARestart() throws Exception
	{
		StorageBridge storage = bridge(1, "nativeStorage");
		// && stops at the first false, so setArray runs only if set succeeded.
		js(() -> storage.set("k", "v") && storage.setArray("a", new String[] {"x", "y"}));
		// The restart builds new views, so the values written through the browser are read back
		// through the webview's storage bridge.
		start();
		HtmlViewStorageBridge storage2 = bridge(0, "nativeStorage");
		assertEquals("v", storage2.get("k"));
		// An array comes back as a JSON array string.
		assertEquals("[\"x\",\"y\"]", storage2.getArray("a"));
		assertTrue(js(() -> storage2.remove("k") && storage2.removeArray("a")));
		assertNull(storage2.get("k"));
	}

	@Test
	public void logBridgesLog() throws Exception
	{
		LogBridge log = bridge(0, "nativeLog");
		JsLogBridge log2 = bridge(1, "nativeLog");
		js(() -> log.e("page", "e"));
		js(() -> log2.i("page", "i"));
		// ShadowLog keeps the entries for a tag in the order they were logged: index 0 is the
		// webview's error, 1 the browser's info.
		assertEquals("e", ShadowLog.getLogsForTag("page").get(0).msg);
		assertEquals("i", ShadowLog.getLogsForTag("page").get(1).msg);
	}

	@Test
	public void chromeClientsAlertShowCustomViewsAndPickFiles() throws Exception
	{
		for (int i = 0; i < 2; i++)
		{
			alert(i);
			customView(i);
		}
		Activity activity = current.context;
		// Still unspecified after both custom views, because screenOrientation is not set until
		// the next line.
		assertEquals(SCREEN_ORIENTATION_UNSPECIFIED, activity.getRequestedOrientation());
		// With the page set to portrait, a custom-view round trip leaves the activity requesting
		// portrait.
		current.screenOrientation = "portrait";
		customView(1);
		assertEquals(SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
		Object[] picked = new Object[1];
		// Returning true claims the chooser; the callback then receives the picked Uri array.
		assertTrue(chrome(0).onShowFileChooser(web(0), u -> picked[0] = u, null));
		IntentForResult chooser = shadowOf(activity).getNextStartedActivityForResult();
		// The request code the chooser was started with; the result delivered below goes back
		// under this request.
		assertEquals(1000009, chooser.requestCode);
		Uri uri = Uri.parse("content://f");
		shadowOf(activity).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(uri));
		assertArrayEquals(new Uri[] { uri }, (Uri[]) picked[0]);
		// A second chooser that is cancelled hands the callback null, replacing the earlier array.
		chrome(0).onShowFileChooser(web(0), u -> picked[0] = u, null);
		shadowOf(activity).receiveResult(chooser.intent, Activity.RESULT_CANCELED, null);
		assertNull(picked[0]);
	}

	@Test
	public void loadErrorDialogsDismiss() throws Exception
	{
		for (int i = 0; i < 2; i++)
		{
			WebView w = web(i);
			// -2 is WebViewClient.ERROR_HOST_LOOKUP; each element shows the description as the
			// dialog message, and the positive button dismisses it.
			shadowOf(w).getWebViewClient().onReceivedError(w, -2, "no net", "http://h/");
			AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
			assertEquals("no net", shadowOf(dialog).getMessage().toString());
			dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
			idle();
			assertFalse(dialog.isShowing());
		}
	}

	@Test
	public void downloadsLandOnceThenTheTipShows() throws Exception
	{
		// Atomic because the handler runs on the server's threads.
		AtomicInteger hits = new AtomicInteger();
		// Port 0 lets the system pick a free port, which is read back through getAddress.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", x -> {
			hits.incrementAndGet();
			// A length of 2 matches the two bytes written and the length passed to
			// onDownloadStart.
			x.sendResponseHeaders(200, 2);
			x.getResponseBody().write("ok".getBytes());
			x.close();
		});
		server.start();
		for (int i = 0; i < 2; i++)
		{
			String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/f" + i;
			DownloadListener listener = shadowOf(web(i)).getDownloadListener();
			File file = TestApp.rootFile("download/f" + i);
			// The download runs off this thread, so the loop polls for the file for up to 500 × 10
			// ms = 5 s.
			listener.onDownloadStart(url, "", "", "", 2);
			for (int t = 0; t < 500 && !file.exists(); t++)
			{
				Thread.sleep(10);
			}
			// A second start for an existing file does not fetch again: hits stays at i + 1 and a
			// toast is shown instead.
			listener.onDownloadStart(url, "", "", "", 2);
			assertEquals(2, file.length());
			assertEquals(i + 1, hits.get());
			assertEquals(i + 1, ShadowToast.shownToastCount());
		}
		server.stop(0);
		assertEquals("文件已存在", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void browserSrcLoadIsDeferred() throws Exception
	{
		// Right after the activity is created the browser has loaded nothing; its src loads once
		// the main looper idles.
		Robolectric.buildActivity(GaeaAndroid.class).create();
		assertNull(loaded(1));
		idle();
		assertEquals(file("b.html"), loaded(1));
	}

	@Test
	public void browserFollowsItsRectAndIsDestroyed() throws Exception
	{
		WebView w = web(1);
		// The new rect reaches the layout params only after a draw of the container's first child
		// and an idle.
		current.views.get(1).rect = new HtmlRect(5, 6, 70, 80);
		current.getContainer().getChildAt(0).draw(new Canvas());
		idle();
		AbsoluteLayout.LayoutParams place = (AbsoluteLayout.LayoutParams) w.getLayoutParams();
		assertEquals("5 6 70 80", place.x + " " + place.y + " " + place.width + " " + place.height);
		// Closing the page detaches the WebView and destroys it.
		current.close();
		idle();
		assertNull(w.getParent());
		assertTrue(shadowOf(w).wasDestroyCalled());
	}

	@Test
	public void progressBarUnlessShowProgressOff() throws Exception
	{
		// Below 100 the bar is visible at that value; at 100 it is hidden.
		assertEquals(View.VISIBLE, progress(1, 40).getVisibility());
		assertEquals(40, progress(1, 40).getProgress());
		// The bar's y follows the WebView's vertical scroll, 50 here.
		web(1).scrollTo(3, 50);
		assertEquals(50, ((AbsoluteLayout.LayoutParams) progress(1, 40).getLayoutParams()).y);
		assertEquals(View.GONE, progress(1, 100).getVisibility());
		// With showprogress false the bar stays hidden at any progress; index 0 because this page
		// holds only the browser.
		TestApp.start("<browser showprogress=\"false\"/>");
		assertEquals(View.GONE, progress(0, 40).getVisibility());
	}

	@Test
	public void visibilityEventsAtMostEvery1500ms() throws Exception
	{
		WebView w = web(1);
		// The browser's visibility events reach it as loaded URLs that name the event; becoming
		// visible at start gives onstart.
		assertTrue(loaded(1).contains("'onstart'"));
		// Hiding within 1500 ms of the last event sends nothing, so the last URL still names
		// onstart.
		w.setVisibility(View.GONE);
		assertTrue(loaded(1).contains("'onstart'"));
		w.setVisibility(View.VISIBLE);
		// After a real 1500 ms wait, hiding does send onstop.
		Thread.sleep(1500);
		w.setVisibility(View.GONE);
		assertTrue(loaded(1).contains("'onstop'"));
	}
}
