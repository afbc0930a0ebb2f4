package com.welmerex.gaea.client.html;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;

import com.welmerex.gaea.client.html.element.HtmlAttributes;
import com.welmerex.gaea.client.html.element.HtmlElement;
import com.welmerex.gaea.client.html.js.JSWindowValue;
import com.welmerex.gaea.client.html.js.JScript;
import com.welmerex.gaea.client.html.page.HtmlPageData;
import com.welmerex.gaea.client.html.page.PageLoader;
import com.welmerex.gaea.client.html.view.AppInfo;
import com.welmerex.gaea.client.html.view.HtmlView;
import com.welmerex.gaea.client.html.view.ViewFactory;
import com.welmerex.gaea.client.util.AppUtil;

import java.util.ArrayList;
import java.util.List;

/** A page's document: its element views in one container, its script scope and its app's storage. */
public class HtmlPage
{
	/** The page being built or shown. */
	public static HtmlPage current;
	private static long nextUid = 1;

	/**
	 * uid counts up from 1 for each page made in this process; the counter is a plain static, so
	 * pages are made on one thread, as PageLoader does on the main thread.
	 */
	public final long uid = nextUid++;
	public final Activity context;
	public final PageLoader loader;
	public final PageWindow window;
	public final JSWindowValue global;
	public final AppInfo appInfo;
	public JScript script = new JScript();
	public String cachePath;
	public String dataUrl;
	public String screenOrientation;
	public final List<HtmlView> views = new ArrayList<HtmlView>();
	private final AbsoluteLayout container;
	private HtmlView rootView;

	public HtmlPage(HtmlPageData data, Activity context, PageLoader loader)
	{
		this.context = context;
		this.loader = loader;
		this.window = new PageWindow(this, data.appId, data.path);
		this.global = new JSWindowValue(window);
		this.appInfo = new AppInfo(context, data.appId);
		// The app's info points at this page's script, so host code that holds the app info
		// reaches the shown page's functions.
		appInfo.jscript = script;
		container = new AbsoluteLayout(context);
	}

	/** Makes the views of the root element's tree and lays them out in the container. */
	public void build(HtmlElement root)
	{
		// Read before the views are built; null when the root has no orientation attribute.
		screenOrientation = root.attributes.getAttribute(HtmlAttributes.ORIENTATION, null);
		rootView = ViewFactory.build(this, root, container);
	}

	public ViewGroup getContainer()
	{
		return container;
	}

	public HtmlView getRootView()
	{
		return rootView;
	}

	/** The view of the element with this id, or null. */
	public HtmlView findView(String id)
	{
		// The first view with that id wins; id must not be null, and views with no id never match.
		for (HtmlView view : views)
		{
			if (id.equals(view.getId()))
			{
				return view;
			}
		}
		return null;
	}

	public String resolvePath(String path)
	{
		// Relative paths resolve against the page's or the app's folder, as the window's pathMode
		// says.
		return AppUtil.getFullPath(window.appId, path, window.appPath, window.pagePath,
				window.pathMode);
	}

	public String getStorage(String key)
	{
		return appInfo.get(key);
	}

	public String getStorageArray(String key)
	{
		return appInfo.getArray(key);
	}

	public boolean removeStorage(String key)
	{
		// Both remove calls report false when nothing was stored under the key.
		return appInfo.remove(key);
	}

	public boolean removeStorageArray(String key)
	{
		return appInfo.removeArray(key);
	}

	public boolean setStorage(String key, String value)
	{
		return appInfo.set(key, value);
	}

	public boolean setStorageArray(String key, String[] values)
	{
		return appInfo.setArray(key, values);
	}

	/** Lets every view let go of what it holds; the page is not shown again. */
	public void close()
	{
		// Views are closed in list order. current is cleared only while it is still this page, so
		// closing an old page leaves a newer one current.
		for (HtmlView view : views)
		{
			view.close();
		}
		if (current == this)
		{
			current = null;
		}
	}
}
