// Stand-in for the Baidu map SDK's MapView (the real SDK needs native libraries that do not load on a JVM).
package com.baidu.mapapi.map;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * The view of a map. It draws nothing; it tells its map its size, which the projection uses.
 */
public class MapView extends FrameLayout
{
	private final BaiduMap map = new BaiduMap();
	
	public MapView(Context context)
	{
		super(context);
	}

	public BaiduMap getMap()
	{
		return map;
	}

	/** Takes everything off the map. */
	public void onDestroy()
	{
		// Only clears the map here; the SDK's onDestroy also releases the map itself.
		map.clear();
	}

	@Override
	protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight)
	{
		super.onSizeChanged(width, height, oldWidth, oldHeight);
		map.width = width;
		map.height = height;
	}
}
