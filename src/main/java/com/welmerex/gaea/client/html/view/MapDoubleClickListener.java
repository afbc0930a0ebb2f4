/*
 * Reports a double tap to the page script: when MapPage.mapDoubleClickCallback names a function,
 * it is called with one object holding the tapped longitude and latitude.
 */
package com.welmerex.gaea.client.html.view;

import android.util.Log;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.model.LatLng;
import com.welmerex.gaea.client.html.js.JScript;

import org.json.JSONObject;
import org.mozilla.javascript.NativeJson;

class MapDoubleClickListener implements BaiduMap.OnMapDoubleClickListener
{
	final MapPage mapPage;
	
	MapDoubleClickListener(MapPage mapPage)
	{
		this.mapPage = mapPage;
	}

	@Override
	public void onMapDoubleClick(LatLng point)
	{
		JScript js = mapPage.getPage().script;
		if(js != null)
		{
			if(mapPage.mapDoubleClickCallback != null && mapPage.mapDoubleClickCallback.length() > 0)
			{
				// Errors from building the JSON or running the script are logged and dropped, so
				// map handling goes on.
				try
				{
					// 创建json对象
					JSONObject json = new JSONObject();
					json.put("longitude", point.longitude);
					json.put("latitude", point.latitude);
					
					// 调用客户端代码
					NativeJson jsonObj = new NativeJson(json.toString());
					js.callJSFunction(mapPage.mapDoubleClickCallback, new Object[]{jsonObj});
				}
				catch(Exception e)
				{
					Log.e("地图回调", "OnMapondoubleclickListener(): " + e.getMessage());
				}
			}
		}
	}
}
