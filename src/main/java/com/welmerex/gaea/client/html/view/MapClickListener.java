/*
 * Forwards map taps and point-of-interest taps to the page script. Each is passed as one
 * JSON-built object to the function whose name MapPage holds. Nothing is called without a script
 * or with an empty callback name.
 */
package com.welmerex.gaea.client.html.view;

import android.util.Log;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.model.LatLng;
import com.welmerex.gaea.client.html.js.JScript;

import org.json.JSONObject;
import org.mozilla.javascript.NativeJson;

class MapClickListener implements BaiduMap.OnMapClickListener
{
	final MapPage mapPage;
	
	MapClickListener(MapPage mapPage)
	{
		this.mapPage = mapPage;
	}

	@Override
	public void onMapClick(LatLng point)
	{
		// Any open marker pop-up is closed on every tap, even when no script is loaded.
		mapPage.baiduMap.hideInfoWindow();
		JScript js = mapPage.getPage().script;
		if(js != null)
		{
			if(mapPage.mapClickCallback != null && mapPage.mapClickCallback.length() > 0)
			{
				// A failure while building the object or running the script is only logged, so one
				// bad callback does not break map touch handling.
				try
				{
					// 创建json对象
					JSONObject json = new JSONObject();
					json.put("longitude", point.longitude);
					json.put("latitude", point.latitude);
					
					// 调用客户端代码
					NativeJson jsonObj = new NativeJson(json.toString());
					js.callJSFunction(mapPage.mapClickCallback, new Object[]{jsonObj});
				}
				catch(Exception e)
				{
					Log.e("地图回调", "OnMapClickListener(): " + e.getMessage());
				}
			}
		}
	}

	@Override
	public boolean onMapPoiClick(MapPoi poi)
	{
		JScript js = mapPage.getPage().script;
		if(js != null)
		{
			if(mapPage.mapPoiClickCallback != null && mapPage.mapPoiClickCallback.length() > 0)
			{
				try
				{
					// 创建json对象
					JSONObject json = new JSONObject();
					// The POI callback gets name, longitude and latitude taken from the tapped
					// point of interest.
					json.put("name", poi.getName());
					json.put("longitude", poi.getPosition().longitude);
					json.put("latitude", poi.getPosition().latitude);
					
					// 调用客户端代码
					NativeJson jsonObj = new NativeJson(json.toString());
					js.callJSFunction(mapPage.mapPoiClickCallback, new Object[]{jsonObj});
				}
				catch(Exception e)
				{
					Log.e("地图回调", "OnMapClickListener(): " + e.getMessage());
				}
			}
		}
		// The result is false whether or not a callback ran.
		return false;
	}
}
