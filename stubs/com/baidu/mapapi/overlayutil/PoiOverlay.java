// Stand-in for the Baidu map SDK's overlayutil PoiOverlay (the real SDK needs native libraries that do not load on a JVM).
package com.baidu.mapapi.overlayutil;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.poi.PoiResult;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws the places of a place search result; a tap on one of its markers calls onPoiClick with the
 * place's index in getPoiResult().getAllPoi().
 */
public class PoiOverlay extends OverlayManager
{
	private PoiResult poiResult;
	
	public PoiOverlay(BaiduMap baiduMap)
	{
		super(baiduMap);
	}

	public void setData(PoiResult poiResult)
	{
		this.poiResult = poiResult;
	}

	public PoiResult getPoiResult()
	{
		return poiResult;
	}

	/** Called for a tap on place index; returns whether the tap was handled. */
	public boolean onPoiClick(int index)
	{
		return false;
	}

	@Override
	public boolean onMarkerClick(Marker marker)
	{
		int index = markers.indexOf(marker);
		return index >= 0 && onPoiClick(index);
	}

	@Override
	List<LatLng> points()
	{
		List<LatLng> points = new ArrayList<>();
		if(poiResult != null)
		{
			for(PoiInfo poi : poiResult.getAllPoi())
			{
				points.add(poi.location);
			}
		}
		return points;
	}
}
