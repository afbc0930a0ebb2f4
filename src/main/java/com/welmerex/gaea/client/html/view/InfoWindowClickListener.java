/*
 * Handles a tap on a marker's pop-up window: the window is hidden first, then, if the mark has a
 * non-empty link, MapPage.goDesClick opens it.
 */
package com.welmerex.gaea.client.html.view;

import com.baidu.mapapi.map.InfoWindow;
import com.welmerex.gaea.client.html.activity.MarkInfo;

class InfoWindowClickListener implements InfoWindow.OnInfoWindowClickListener
{
	final MarkerClickListener markerClickListener;
	/**
	 * The mark captured when MarkerClickListener built this window.
	 */
	final MarkInfo markInfo;
	
	InfoWindowClickListener(MarkerClickListener markerClickListener, MarkInfo markInfo)
	{
		super();
		this.markerClickListener = markerClickListener;
		this.markInfo = markInfo;
	}

	@Override
	public void onInfoWindowClick()
	{
		markerClickListener.mapPage.baiduMap.hideInfoWindow();
		if(markInfo.link != null && markInfo.link.length() > 0)
		{
			markerClickListener.mapPage.goDesClick(markInfo.link);
		}
	}
}
