package com.welmerex.gaea.client.html.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.welmerex.gaea.client.common.HtmlCanvas;
import com.welmerex.gaea.client.common.HtmlRect;
import com.welmerex.gaea.client.core.event.RenderEvent;
import com.welmerex.gaea.client.core.net.DownloadRequest;
import com.welmerex.gaea.client.html.HtmlPage;
import com.welmerex.gaea.client.html.element.HtmlAttributes;
import com.welmerex.gaea.client.html.element.HtmlElement;
import com.welmerex.gaea.client.html.page.HtmlPageData;
import com.welmerex.gaea.client.html.page.PageLoader;
import com.welmerex.gaea.client.util.AppUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;

/**
 * The view of a page element, and the base of every element view. As the page's web element
 * (createWebView) it shows a WebView whose page script reaches the client through its bridges.
 */
public class HtmlView
{
	public final HtmlElement element;
	private final HtmlPage page;
	public final PageLoader pageLoader;
	/** The platform view that shows this element in the page's container, or null. */
	public View view;
	public HtmlRect rect = new HtmlRect();

	public WebView webView;
	ViewGroup parentView;
	View customView;
	WebChromeClient.CustomViewCallback customViewCallback;
	/**
	 * Keyed by the script's call id: callRetStr waits on the holder it puts here, and callFromJs
	 * fills it.
	 */
	final Map<Long, ReturnValueHolder> returnValues = new ConcurrentHashMap<Long, ReturnValueHolder>();
	/** Page script may load addresses (LoadBridge) only while this is set (HtmlViewScriptBridge.setAction). */
	boolean actionFlag;
	String pendingUrl;
	String currentUrl;
	boolean localLoad;
	private boolean ready;

	public HtmlView(HtmlElement element)
	{
		this.element = element;
		// The page is the one current when the view is built, so a view must be made while its
		// page is current.
		this.page = HtmlPage.current;
		this.pageLoader = page.loader;
	}

	public HtmlPage getPage()
	{
		return page;
	}

	public String getId()
	{
		return element.attributes.getAttribute(HtmlAttributes.ID, "");
	}

	public String getName()
	{
		return element.attributes.getAttribute(HtmlAttributes.NAME, "");
	}

	public String getCssClassName()
	{
		return element.attributes.getAttribute(HtmlAttributes.CLASS, "");
	}

	public void setCssClassName(String className)
	{
		element.attributes.setAttribute(HtmlAttributes.CLASS, className);
	}

	/** The height that the element takes at this width: its height attribute. */
	public int measure(int maxWidth, Context context)
	{
		return AppUtil.parseInt(element.attributes.getAttribute(HtmlAttributes.HEIGHT, ""), 0);
	}

	/** Draws what the element draws itself on the page's canvas; views that show a platform view draw nothing. */
	public void draw(HtmlCanvas canvas, HtmlRect rect, Context context, RenderEvent event)
	{
	}

	/** Lets go of what the view holds when its page closes. */
	public void close()
	{
		// Only the page's web element holds a WebView; for other views this does nothing.
		if (webView != null)
		{
			webView.destroy();
		}
	}

	/** Makes this the page's web element: a WebView with its clients and bridges, showing the src address. */
	void createWebView()
	{
		Context context = page.context;
		webView = new WebView(context);
		view = webView;
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebChromeClient(new HtmlViewChromeClient(this, context));
		webView.setWebViewClient(new MyWebClient());
		webView.setDownloadListener(new DownloadStartListener(this, context));
		webView.addJavascriptInterface(new HtmlViewCallBridge(this), "nativeCall");
		webView.addJavascriptInterface(new HtmlViewScriptBridge(this), "nativeScript");
		webView.addJavascriptInterface(new HtmlViewStorageBridge(this), "nativeStorage");
		webView.addJavascriptInterface(new LoadBridge(this), "nativeLoad");
		webView.addJavascriptInterface(new LogBridge(this), "nativeLog");
		String src = element.attributes.getAttribute(HtmlAttributes.SRC, "");
		if (src.length() > 0)
		{
			currentUrl = resolvePath(src);
			localLoad = !currentUrl.contains("://");
			loadUrl(currentUrl);
		}
	}

	public AppInfo getAppInfo()
	{
		return page.appInfo;
	}

	public String getAppId()
	{
		return page.window.appId;
	}

	/** Whether the WebView has finished loading its page. */
	public boolean isReady()
	{
		return ready;
	}

	public String resolvePath(String url)
	{
		return page.resolvePath(url);
	}

	/** Opens a page path of the app as the page's links open (a map mark's, an image's), in place of this page. */
	void goDesClick(String link)
	{
		HtmlPageData data = PageLoader.readPage(getAppId(), resolvePath(link));
		if (data != null)
		{
			pageLoader.loadPage(data, null, false, getPage().context);
		}
	}

	/** Loads the address in the WebView, on the main thread; a local one (localLoad) as a file. */
	public void loadUrl(String url)
	{
		final String address = localLoad ? "file://" + url : url;
		// WebView calls must run on the main thread; callers may be on a bridge or background
		// thread.
		AppUtil.handler.post(new Runnable()
		{
			@Override
			public void run()
			{
				webView.loadUrl(address);
			}
		});
	}

	/** The html with its quoted res: (and, with sys, sys:) addresses made file addresses. */
	public String adaptHtml(String html, boolean sys)
	{
		String schemes = sys ? "res|sys" : "res";
		Matcher matcher = java.util.regex.Pattern.compile("([\"'])((?:" + schemes + "):[^\"']*)").matcher(html);
		StringBuffer adapted = new StringBuffer();
		while (matcher.find())
		{
			matcher.appendReplacement(adapted, Matcher.quoteReplacement(matcher.group(1) + "file://"
					+ resolvePath(matcher.group(2))));
		}
		return matcher.appendTail(adapted).toString();
	}

	/**
	 * The client page that a "script:" address names, read from the app's files, or null. The
	 * charset and query are empty from every caller; the target does not matter to a client that
	 * shows one page at a time.
	 */
	public HtmlPageData resolveScript(String url, String charset, String query, int target)
	{
		// The url must start with "script:"; only the text after that prefix is resolved.
		return PageLoader.readPage(getAppId(), resolvePath(url.substring("script:".length())));
	}

	/** Fetches the request's file in the background into the download folder. */
	public void sendDownload(int type, final DownloadRequest request, Context context)
	{
		new Thread()
		{
			@Override
			public void run()
			{
				download(request);
			}
		}.start();
	}

	/** Fetches the file at the request's "url" (without its "directurl:" mark); false when it fails. */
	static boolean download(DownloadRequest request)
	{
		String url = request.params.get("url");
		// The request must carry a "url" parameter. The "directurl:" mark is cut off before the
		// address is opened.
		if (url.startsWith("directurl:"))
		{
			url = url.substring("directurl:".length());
		}
		File target = new File(AppUtil.getFilePath("download", AppUtil.getFileName(url)));
		// The body goes to a ".part" file that is renamed only after the whole body arrived, so
		// the target name never holds a partial file.
		File part = new File(target.getPath() + ".part");
		try
		{
			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			if (request.cookies != null)
			{
				// Every cookie goes into one Cookie header, joined by ";".
				connection.setRequestProperty("Cookie", TextUtils.join(";", request.cookies));
			}
			InputStream in = connection.getInputStream();
			OutputStream out = new FileOutputStream(part);
			byte[] buffer = new byte[8192];
			// read returns -1 at the end of the stream, which ends the loop.
			for (int n; (n = in.read(buffer)) > 0;)
			{
				out.write(buffer, 0, n);
			}
			out.close();
			in.close();
			return part.renameTo(target);
		}
		catch (Exception e)
		{
			Log.e("download", url + ": " + e);
			// On any failure the partial file is removed and the target is left as it was.
			part.delete();
			return false;
		}
	}

	/** Calls the page's script function for page JavaScript and hands the result to its waiting call. */
	void callFromJs(long callId, String method, String... params)
	{
		Object result = callScript(method, params);
		// The holder is gone when callRetStr stopped waiting and removed it; the result is then
		// dropped.
		ReturnValueHolder holder = returnValues.get(callId);
		if (holder != null)
		{
			synchronized (holder)
			{
				// A null result is handed over as an empty string.
				holder.retValue = result == null ? "" : result.toString();
				// This wakes the bridge thread waiting in callRetStr. It runs under the holder's
				// lock, so it cannot fire before that wait begins.
				holder.notify();
			}
		}
	}

	/** Calls the page's script function with the parameters up to the first missing one. */
	Object callScript(String method, String[] params)
	{
		int count = 0;
		// The bridge fills unused parameter slots with null. For example, {"a", null, "c"} passes
		// only "a".
		while (count < params.length && params[count] != null)
		{
			count++;
		}
		try
		{
			return page.script.callJSFunction(method, (Object[]) Arrays.copyOf(params, count));
		}
		catch (RuntimeException e)
		{
			Log.e("webviewtest", "call " + method + " failed: " + e);
			return null;
		}
	}

	/** Marks the view ready when its page has loaded; shows a load error in a dialog. */
	class MyWebClient extends WebViewClient
	{
		@Override
		public void onPageFinished(WebView view, String url)
		{
			// isReady gates executeScript and setAction in the script bridge.
			ready = true;
		}

		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl)
		{
			// Each load error shows its own dialog with the WebView's description.
			AlertDialog dialog = new AlertDialog.Builder(page.context).setMessage(description).create();
			dialog.setButton(DialogInterface.BUTTON_POSITIVE, page.context.getString(android.R.string.ok),
					new DismissClickListener(this, dialog));
			dialog.show();
		}
	}
}
