/*
 * Turns reverse geocoding results into a call of the page script function named by
 * MapPage.geoCodeCallback. The call gets (address object, 0) on success or (null, -1) on failure.
 * Forward geocoding results are ignored.
 */
package com.welmerex.gaea.client.html.view;

import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;

import org.json.JSONException;
import org.json.JSONObject;
import org.mozilla.javascript.NativeJson;

class GeoCodeResultListener implements OnGetGeoCoderResultListener
{
	final MapPage mapPage;
	
	GeoCodeResultListener(MapPage mapPage)
	{
		super();
		this.mapPage = mapPage;
	}

	@Override
	public void onGetGeoCodeResult(GeoCodeResult result)
	{
		
	}

	@Override
	public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result)
	{
		// A null result or a not-found error reports failure at once; any other error besides
		// NO_ERROR passes both checks and calls no callback.
		if(result == null || result.error == SearchResult.ERRORNO.RESULT_NOT_FOUND)
		{
			if(mapPage.geoCodeCallback != null)
			{
				mapPage.getPage().script.callJSFunction(mapPage.geoCodeCallback, new Object[]{null,Integer.valueOf(-1)});
			}
            return;
        }
        if(result.error == SearchResult.ERRORNO.NO_ERROR)
        {
        	JSONObject jsonobj = new JSONObject();
        	// On a JSONException the stack trace is printed, and the partly filled object is still
        	// sent below.
        	try
			{
				jsonobj.put("address", result.getAddress());
				jsonobj.put("latitude", result.getLocation().latitude);
				jsonobj.put("longitude", result.getLocation().longitude);
				ReverseGeoCodeResult.AddressComponent ac = result.getAddressDetail();
				jsonobj.put("city", ac.city);
				jsonobj.put("district", ac.district);
				jsonobj.put("proince", ac.province);
				jsonobj.put("streetName", ac.street);
				jsonobj.put("streetNumber", ac.streetNumber);
			}
			catch(JSONException e)
			{
				e.printStackTrace();
			}
        	if(mapPage.geoCodeCallback != null)
			{
				// Success also needs a non-empty address; for example, a result with address ""
				// but valid coordinates still reports (null, -1).
				if(result.getAddress() != null && result.getAddress().length() > 0)
				{
					// The JSON text is rebuilt as a script-side object, so the callback reads
					// address, latitude, longitude, city, district and the street fields as
					// properties.
					NativeJson jsonObj = new NativeJson(jsonobj.toString());
					mapPage.getPage().script.callJSFunction(mapPage.geoCodeCallback, new Object[]{jsonObj, Integer.valueOf(0)});
				}
				else
				{
					mapPage.getPage().script.callJSFunction(mapPage.geoCodeCallback, new Object[]{null,Integer.valueOf(-1)});
				}
			}
        }
	}
}
