// Stand-in for the Baidu map SDK's InfoWindow (the real SDK needs native libraries that do not load on a JVM).
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

/**
 * A popup shown at a map position, yOffset pixels below it (negative: above). BaiduMap
 * .performInfoWindowClick plays a tap on the shown one.
 */
public class InfoWindow
{
	public interface OnInfoWindowClickListener
	{
		void onInfoWindowClick();
	}
	
	public final BitmapDescriptor bitmapDescriptor;
	public final LatLng position;
	public final int yOffset;
	public final OnInfoWindowClickListener listener;
	
	public InfoWindow(BitmapDescriptor bitmapDescriptor, LatLng position, int yOffset, OnInfoWindowClickListener listener)
	{
		this.bitmapDescriptor = bitmapDescriptor;
		this.position = position;
		this.yOffset = yOffset;
		this.listener = listener;
	}
}
