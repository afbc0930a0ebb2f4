/*
 * Answers marker taps on the page's map. A marker's z-index is used as its position in
 * MapPage.markList. The matching mark either opens its link or fills a pop-up view stored on
 * MapPage, which is shown as an info window when the mark has a title.
 */
package com.welmerex.gaea.client.html.view;

import android.app.Activity;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.widget.ImageButton;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Projection;
import com.baidu.mapapi.model.LatLng;
import com.welmerex.gaea.client.base.ActivityProvider;
import com.welmerex.gaea.client.html.activity.MarkInfo;
import com.welmerex.gaea.client.util.AppUtil;
import com.welmerex.gaea.client.util.ImageUtil;

class MarkerClickListener implements BaiduMap.OnMarkerClickListener
{
	final MapPage mapPage;
	
	MarkerClickListener(MapPage mapPage)
	{
		super();
		this.mapPage = mapPage;
	}
	
	@Override
	public boolean onMarkerClick(Marker marker)
	{
		int index = marker.getZIndex();
		// Markers with z-index -10 are passed over: nothing is stored on MapPage and no link or
		// pop-up follows.
		if(index == -10)
		{
			return false;
		}
		
		// This is stored before the range check, so an index past the list's end is still
		// recorded, though nothing is shown.
		mapPage.markerIndex = index;
		if(mapPage.markList != null && mapPage.markList.size() > index)
		{
			MarkInfo mark = mapPage.markList.get(index);
			if(mark.link != null && mark.link.length() > 0)
			{
				mapPage.goDesClick(mark.link);
			}
			else
			{
				// The pop-up layout and its parts are looked up by resource name and kept on
				// MapPage, replacing any earlier pop-up.
				mapPage.popView =  ((Activity)mapPage.context).getLayoutInflater().inflate(AppUtil.getResourceId(mapPage.context, "R.layout.exmobi_gmap_popview"), null);
				mapPage.titleView = (TextView)mapPage.popView.findViewById(AppUtil.getResourceId(mapPage.context, "R.id.exmobi_map_pop_title"));
				mapPage.navButton = (ImageButton)mapPage.popView.findViewById(AppUtil.getResourceId(mapPage.context, "R.id.exmobi_navigation_btn"));
				mapPage.descView = (TextView)mapPage.popView.findViewById(AppUtil.getResourceId(mapPage.context, "R.id.exmobi_map_pop_description"));
				if(mark.icon != null && mark.icon.length() > 0)
				{
					// If the icon fails to load, the exception is dropped and the button keeps the
					// layout's own background.
					try
					{
						Drawable icon = ImageUtil.toDrawable(ImageUtil.getImage(mark.icon), ActivityProvider.currentActivity);
						if(icon != null)
						{
							mapPage.navButton.setBackgroundDrawable(icon);
						}
					}
					catch(Exception e)
					{
						
					}
				}
				else
				{
					mapPage.navButton.setBackgroundResource(AppUtil.getResourceId(ActivityProvider.currentActivity, "R.drawable.exmobi_map_arrow"));
				}
				// The window's click listener keeps this mark, so a later tap on the window acts
				// on this entry.
				mapPage.infoWindowClickListener = new InfoWindowClickListener(this, mark);
				LatLng ll = new LatLng(mark.latitude,mark.longitude);
				
				// Converting to screen pixels and back lets the upward shift be given in pixels at
				// any zoom level.
				final Projection projection = mapPage.baiduMap.getProjection();
				final Point point = projection.toScreenLocation(ll);
				point.y = point.y - 10;
				// 弹出窗口的位置比标记点上移10像素
				LatLng llInfo = projection.fromScreenLocation(point);
				
				mapPage.titleView.setText(mark.title);
				mapPage.descView.setText(mark.description);
				mapPage.infoWindow = new InfoWindow(
						BitmapDescriptorFactory.fromView(mapPage.popView),
						llInfo,
						-47, mapPage.infoWindowClickListener
						);
				
				// The window is built even for an untitled mark but is only shown when the title
				// is non-empty.
				if(mark.title != null && mark.title.length() > 0)
				{
					mapPage.baiduMap.showInfoWindow(mapPage.infoWindow);
				}
			}
		}
		// Every path returns false.
		return false;
	}
}
