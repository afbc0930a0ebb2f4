package com.welmerex.gaea.client.html.view;

import android.content.Context;
import android.location.Location;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.baidu.location.LocationClient;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.overlayutil.BusLineOverlay;
import com.baidu.mapapi.overlayutil.DrivingRouteOverlay;
import com.baidu.mapapi.overlayutil.TransitRouteOverlay;
import com.baidu.mapapi.overlayutil.WalkingRouteOverlay;
import com.baidu.mapapi.search.busline.BusLineSearch;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.welmerex.gaea.client.html.activity.MarkInfo;
import com.welmerex.gaea.client.html.element.HtmlElement;

import java.util.ArrayList;
import java.util.List;

/** The page's map element. */
public class MapPage extends HtmlView
{
	final Context context;
	final MapView mapView;
	final BaiduMap baiduMap;
	String mapClickCallback;
	String mapPoiClickCallback;
	String mapDoubleClickCallback;
	String mapLongClickCallback;
	String markerDragCallback;
	String geoCodeCallback;
	final List<MarkInfo> markList = new ArrayList<MarkInfo>();
	int markerIndex = -1;
	ImageButton navButton;
	View popView;
	TextView titleView;
	TextView descView;
	InfoWindow.OnInfoWindowClickListener infoWindowClickListener;
	InfoWindow infoWindow;
	BusLineOverlay busLineOverlay;
	DrivingRouteOverlay drivingOverlay;
	TransitRouteOverlay transitOverlay;
	WalkingRouteOverlay walkingOverlay;
	BusLineSearch poiSearch = BusLineSearch.newInstance();
	PoiSearch poiDetailSearch = PoiSearch.newInstance();
	LatLng targetLatLng;
	Object currentLocation = new Object();
	boolean firstLocate = true;
	Location lastLocation;
	LocationClient locationClient;
	LocationListener locationListener;

	public MapPage(HtmlElement element)
	{
		super(element);
		context = getPage().context;
		mapView = new MapView(context);
		baiduMap = mapView.getMap();
		view = mapView;
	}

	void goDesClick(String link)
	{
	}

	void onMapStatusChange(MapStatus status, boolean finished)
	{
	}

	boolean isLocationVisible()
	{
		return false;
	}
}
