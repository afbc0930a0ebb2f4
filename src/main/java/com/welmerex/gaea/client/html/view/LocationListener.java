/*
 * Takes one location fix and shows it as the map's my-location data. On the first fix it also
 * records the position in MapPage.lastLocation and pans there if it is off screen. It then
 * unregisters and stops the location client.
 */
package com.welmerex.gaea.client.html.view;

import android.location.Location;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;

public class LocationListener implements BDLocationListener
{
	final MapPage mapPage;
	
	public LocationListener(MapPage mapPage)
	{
		this.mapPage = mapPage;
	}

	@Override
	public void onReceiveLocation(BDLocation location)
	{
		// Returning here skips the shutdown below, so the client stays registered and running.
		if(location == null || mapPage.currentLocation == null)
		{
			return;
		}
		
		MyLocationData locData = new MyLocationData.Builder()
			.accuracy(location.getRadius())
			.direction(100)
			.latitude(location.getLatitude())
			.longitude(location.getLongitude())
			.build();
		mapPage.baiduMap.setMyLocationData(locData);
		if(mapPage.firstLocate)
		{
			// 首次定位时记录当前位置
        	mapPage.firstLocate = false;
        	LatLng ll = new LatLng(location.getLatitude(), location.getLongitude());
        	mapPage.lastLocation = new Location("");
        	mapPage.lastLocation.setLatitude(locData.latitude);
        	mapPage.lastLocation.setLongitude(locData.longitude);
        	
        	// 当前位置不可见时将地图移到当前位置
        	if(!mapPage.isLocationVisible())
        	{
        		MapStatusUpdate u = MapStatusUpdateFactory
        				.newLatLng(ll);
        		mapPage.baiduMap.animateMapStatus(u);
				
        	}
		}
		
		// 停止定位
		mapPage.locationClient.unRegisterLocationListener(mapPage.locationListener);
		mapPage.locationClient.stop();
		mapPage.locationClient = null;
	}
}
