package com.welmerex.gaea.client.html.view;

import android.content.Context;
import android.util.Log;

import com.welmerex.gaea.client.core.event.EventTask;
import com.welmerex.gaea.client.html.element.HtmlElement;
import com.welmerex.gaea.client.util.AppUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * The page's map update element: fetches the page's map data (dataUrl, an address or a file path)
 * into its cachePath in the background, then, through UpdateTask, hands the cache file to the
 * page's map elements.
 */
public class MapUpdateView extends HtmlView implements EventTask
{
	public MapUpdateView(HtmlElement element)
	{
		super(element);
		// The address and path are read on the constructing thread, before the background thread
		// starts.
		final String url = getPage().dataUrl;
		final String path = getPage().cachePath;
		new Thread()
		{
			@Override
			public void run()
			{
				try
				{
					File file = new File(path);
					file.getParentFile().mkdirs();
					// An address containing "://" is opened as a URL; anything else is read as a
					// local file path.
					InputStream in = url.contains("://") ? new URL(url).openStream() : new FileInputStream(url);
					// A cache file from an earlier fetch is overwritten.
					Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
					in.close();
					// The map elements are told only after the copy succeeded. On failure the
					// error is only logged, and the maps keep their earlier offlineData.
					AppUtil.handler.post(new UpdateTask(MapUpdateView.this, MapUpdateView.this));
				}
				catch (Exception e)
				{
					Log.e("MapUpdateView", url + " -> " + path + ": " + e);
				}
			}
		}.start();
	}

	/** The map data was fetched (event 1): the page's map elements take the cache file. */
	@Override
	public void onEvent(int type, Context context)
	{
		for (HtmlView view : getPage().views)
		{
			if (view instanceof MapPage)
			{
				((MapPage) view).offlineData = getPage().cachePath;
			}
		}
	}
}
