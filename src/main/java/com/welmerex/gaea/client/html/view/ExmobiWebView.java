package com.welmerex.gaea.client.html.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AbsoluteLayout;
import android.widget.ProgressBar;

import com.welmerex.gaea.client.common.HtmlCanvas;
import com.welmerex.gaea.client.common.HtmlRect;
import com.welmerex.gaea.client.core.event.RenderEvent;
import com.welmerex.gaea.client.core.net.DownloadRequest;
import com.welmerex.gaea.client.html.element.HtmlAttributes;
import com.welmerex.gaea.client.html.element.HtmlElement;
import com.welmerex.gaea.client.util.AppUtil;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The page's older web element: a TrackingWebView with a progress bar, its own clients and
 * bridges, kept at the element's place in the page's container.
 */
public class ExmobiWebView extends HtmlView
{
	/** Whether a web element shows a custom (full-screen) view. */
	static boolean inCustomView;

	WebView innerWebView;
	ProgressBar progressBar;
	boolean showProgress;
	ViewGroup parentLayout;
	boolean loadLocalFile;
	long lastVisibilityChangeTime = -1;
	/**
	 * Keyed by call id. The map is concurrent because the JavaScript bridges run off the main
	 * thread.
	 */
	final Map<Long, CallResult> pendingCalls = new ConcurrentHashMap<Long, CallResult>();
	private final HtmlRect placed = new HtmlRect();

	public ExmobiWebView(HtmlElement element)
	{
		super(element);
		Context context = getPage().context;
		innerWebView = new TrackingWebView(this, context, context);
		view = innerWebView;
		progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
		progressBar.setVisibility(View.GONE);
		// An 8-pixel-high bar across the full width at the top left of the web content.
		innerWebView.addView(progressBar, new AbsoluteLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 8, 0, 0));
		// Only the exact value "false" hides progress; a missing or any other value shows it.
		showProgress = !"false".equals(element.attributes.getAttribute(HtmlAttributes.SHOW_PROGRESS, "true"));
		innerWebView.getSettings().setJavaScriptEnabled(true);
		innerWebView.setWebChromeClient(new ChromeClient(this, context));
		innerWebView.setWebViewClient(new MyWebClient());
		innerWebView.setDownloadListener(new DownloadHandler(this, context));
		// Page JavaScript reaches these bridges by these names, e.g. window.nativeCall.
		innerWebView.addJavascriptInterface(new CallBridge(this), "nativeCall");
		innerWebView.addJavascriptInterface(new ScriptBridge(this), "nativeScript");
		innerWebView.addJavascriptInterface(new StorageBridge(this), "nativeStorage");
		innerWebView.addJavascriptInterface(new JsLogBridge(this), "nativeLog");
		String src = element.attributes.getAttribute(HtmlAttributes.SRC, "");
		if (src.length() > 0)
		{
			currentUrl = resolvePath(src);
			loadLocalFile = !currentUrl.contains("://");
			// Posted, so the load runs after the constructor has returned.
			AppUtil.handler.post(new DeferredActionTask(this));
		}
	}

	/** Keeps innerWebView at the element's place when the page is drawn. */
	@Override
	public void draw(HtmlCanvas canvas, HtmlRect rect, Context context, RenderEvent event)
	{
		// Only a changed rectangle posts a relayout, so redraws at the same place post nothing.
		// The task gets a copy, so later changes to rect don't reach it.
		if (rect.x != placed.x || rect.y != placed.y || rect.width != placed.width || rect.height != placed.height)
		{
			placed.x = rect.x;
			placed.y = rect.y;
			placed.width = rect.width;
			placed.height = rect.height;
			AppUtil.handler.post(new LayoutUpdateTask(this, new HtmlRect(rect.x, rect.y, rect.width, rect.height)));
		}
	}

	/** Loads the page's address in innerWebView, on the main thread; a local one as a file. */
	@Override
	public void loadUrl(String url)
	{
		// Resolved first, so the local-file test sees the full path.
		url = resolvePath(url);
		loadLocalFile = !url.contains("://");
		AppUtil.handler.post(new LoadUrlTask(this, url));
	}

	/** The load of the src that the constructor defers until the main thread gets to it. */
	void performDeferredAction()
	{
		new LoadCurrentUrlTask(this).run();
	}

	@Override
	public void close()
	{
		// Posted, so it runs after any load or relayout already posted to the same handler.
		AppUtil.handler.post(new WebViewDestroyTask(this));
	}

	public void sendRequest(int type, DownloadRequest request, Context context)
	{
		sendDownload(type, request, context);
	}

	/** Calls the page's script function for page JavaScript and hands the result to its waiting call. */
	void handleCallRetStr(long callId, String method, String... params)
	{
		// The script function runs first; a call id with no waiting entry drops the result.
		Object result = callScript(method, params);
		CallResult callResult = pendingCalls.get(callId);
		if (callResult != null)
		{
			// notify under the result's lock wakes the thread that waits on it; a null result
			// becomes an empty string.
			synchronized (callResult)
			{
				callResult.retValue = result == null ? "" : result.toString();
				callResult.notify();
			}
		}
	}

	/** Shows a load error in a dialog. */
	class MyWebClient extends WebViewClient
	{
		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl)
		{
			// Every load error opens a dialog on the page's activity.
			AlertDialog dialog = new AlertDialog.Builder(getPage().context).setMessage(description).create();
			dialog.setButton(DialogInterface.BUTTON_POSITIVE, getPage().context.getString(android.R.string.ok),
					new DialogDismissListener(this, dialog));
			dialog.show();
		}
	}
}
