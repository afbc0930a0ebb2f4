// Stand-in for the Baidu map SDK's overlayutil BusLineOverlay (the real SDK needs native libraries that do not load on a JVM).
package com.baidu.mapapi.overlayutil;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.busline.BusLineResult;

import java.util.Collections;
import java.util.List;

/**
 * Draws the stations of a bus or subway line.
 */
public class BusLineOverlay extends OverlayManager
{
	private BusLineResult busLine;
	
	public BusLineOverlay(BaiduMap baiduMap)
	{
		super(baiduMap);
	}

	public void setData(BusLineResult busLine)
	{
		this.busLine = busLine;
	}

	@Override
	List<LatLng> points()
	{
		return busLine == null ? Collections.<LatLng>emptyList() : busLine.stations;
	}
}
