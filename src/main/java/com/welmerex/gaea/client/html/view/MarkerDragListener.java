/*
 * When a marker drag ends, writes the marker's new position into its MarkInfo entry. That entry,
 * wrapped as a JSMapMark, is then passed to the page script function named by
 * MapPage.markerDragCallback.
 */
package com.welmerex.gaea.client.html.view;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.Marker;
import com.welmerex.gaea.client.html.activity.MarkInfo;
import com.welmerex.gaea.client.html.js.JSMapMark;
import com.welmerex.gaea.client.html.js.JScript;

class MarkerDragListener implements BaiduMap.OnMarkerDragListener
{
	final MapPage mapPage;
	
	MarkerDragListener(MapPage mapPage)
	{
		this.mapPage = mapPage;
	}

	@Override
	public void onMarkerDrag(Marker marker)
	{
		
	}

	@Override
	public void onMarkerDragEnd(Marker marker)
	{
		if(marker != null)
		{
			JScript js = mapPage.getPage().script;
			if(js != null)
			{
				// Coordinates are only written back when a script and a callback exist; without
				// them markList keeps the position from before the drag.
				if(mapPage.markerDragCallback != null && mapPage.markerDragCallback.length() > 0)
				{
					// As in MarkerClickListener, the z-index serves as the marker's index in
					// markList.
					int index = marker.getZIndex();
					MarkInfo mark = mapPage.markList.get(index);
					
					// 拖动后，坐标要改变
					mark.latitude = marker.getPosition().latitude;
					mark.longitude = marker.getPosition().longitude;
					
					// 创建JSMapMark对象
					JSMapMark jsMark = new JSMapMark();
					jsMark.setMarkInfo(mark);
					
					// 执行回调
					js.callJSFunction(mapPage.markerDragCallback, new Object[]{jsMark});
				}
			}
		}
	}

	@Override
	public void onMarkerDragStart(Marker marker)
	{
		
	}
}
