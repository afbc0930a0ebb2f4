package com.welmerex.gaea.client.html.view;

import android.content.Context;
import android.graphics.Point;
import android.location.Location;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.baidu.location.LocationClient;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.overlayutil.BusLineOverlay;
import com.baidu.mapapi.overlayutil.DrivingRouteOverlay;
import com.baidu.mapapi.overlayutil.TransitRouteOverlay;
import com.baidu.mapapi.overlayutil.WalkingRouteOverlay;
import com.baidu.mapapi.search.busline.BusLineSearch;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.baidu.mapapi.search.route.DrivingRoutePlanOption;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.TransitRoutePlanOption;
import com.baidu.mapapi.search.route.WalkingRoutePlanOption;
import com.welmerex.gaea.client.html.activity.MarkInfo;
import com.welmerex.gaea.client.html.element.HtmlAttributes;
import com.welmerex.gaea.client.html.element.HtmlElement;
import com.welmerex.gaea.client.util.AppUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The page's map element. Its attributes name the script callbacks (onclick, onpoiclick, ondblclick,
 * onlongclick, ondragend, ongeocode); its mark children (latitude, longitude, title, description,
 * icon, link) become markers whose z-index is their index in markList.
 */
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
	/**
	 * -1 means no marker is chosen.
	 */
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
	BusLineSearch busLineSearch = BusLineSearch.newInstance();
	PoiSearch poiDetailSearch = PoiSearch.newInstance();
	final PoiSearch busLinePoiSearch = PoiSearch.newInstance();
	final GeoCoder geoCoder = GeoCoder.newInstance();
	final RoutePlanSearch routeSearch = RoutePlanSearch.newInstance();
	final PoiClickOverlay poiOverlay;
	LatLng targetLatLng;
	/** The map view that shows the location fixes; null once the element is closed, so later fixes are dropped. */
	MapView currentLocation;
	boolean firstLocate = true;
	Location lastLocation;
	LocationClient locationClient;
	LocationListener locationListener;
	/** The map's status as its status listener last reported it. */
	MapStatus mapStatus;
	/** The map's offline data file, once the page's map update element has fetched it. */
	String offlineData;

	public MapPage(HtmlElement element)
	{
		super(element);
		context = getPage().context;
		mapView = new MapView(context);
		baiduMap = mapView.getMap();
		view = mapView;
		// Cleared by close, so location fixes that arrive afterwards are dropped.
		currentLocation = mapView;
		mapClickCallback = attribute(element, "onclick");
		mapPoiClickCallback = attribute(element, "onpoiclick");
		mapDoubleClickCallback = attribute(element, "ondblclick");
		mapLongClickCallback = attribute(element, "onlongclick");
		markerDragCallback = attribute(element, "ondragend");
		geoCodeCallback = attribute(element, "ongeocode");
		for (HtmlElement child : element.children)
		{
			if ("mark".equals(child.tag))
			{
				MarkInfo mark = new MarkInfo();
				// latitude and longitude must be present and numeric; otherwise parsing throws and
				// the whole map element fails to build.
				mark.latitude = Double.parseDouble(attribute(child, "latitude"));
				mark.longitude = Double.parseDouble(attribute(child, "longitude"));
				mark.title = attribute(child, "title");
				mark.description = attribute(child, "description");
				mark.icon = attribute(child, "icon");
				mark.link = attribute(child, "link");
				// The z-index is markList.size() before the add, so a marker's z-index equals its
				// MarkInfo's position in markList. For example, the third mark gets z-index 2 and
				// sits at markList.get(2).
				baiduMap.addOverlay(new MarkerOptions().position(new LatLng(mark.latitude, mark.longitude))
						.zIndex(markList.size()).draggable(markerDragCallback != null));
				markList.add(mark);
			}
		}
		baiduMap.setOnMapClickListener(new MapClickListener(this));
		baiduMap.setOnMapDoubleClickListener(new MapDoubleClickListener(this));
		baiduMap.setOnMapLongClickListener(new MapLongClickListener(this));
		baiduMap.setOnMapStatusChangeListener(new MapStatusListener(this));
		baiduMap.setOnMarkerClickListener(new MarkerClickListener(this));
		baiduMap.setOnMarkerDragListener(new MarkerDragListener(this));
		geoCoder.setOnGetGeoCodeResultListener(new GeoCodeResultListener(this));
		busLineSearch.setOnGetBusLineSearchResultListener(new BusLineResultListener(this));
		routeSearch.setOnGetRoutePlanResultListener(new RouteResultListener(this));
		poiOverlay = new PoiClickOverlay(this, baiduMap);
	}

	private static String attribute(HtmlElement element, String name)
	{
		// A missing attribute gives null, so each callback field is null when the page names no
		// callback.
		return element.attributes.getAttribute(HtmlAttributes.idOf(name), null);
	}

	/** Looks up a bus or subway line by name in a city: PoiBusLineListener starts the line search. */
	public void searchBusLine(String city, String name)
	{
		// The listener is replaced on every search so the line search that follows runs in this
		// search's city.
		busLinePoiSearch.setOnGetPoiSearchResultListener(new PoiBusLineListener(this, city));
		busLinePoiSearch.searchInCity(new PoiCitySearchOption().city(city).keyword(name));
	}

	/** Looks up the address of a point for the geocode callback. */
	public void reverseGeoCode(LatLng point)
	{
		geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(point));
	}

	public void searchDrivingRoute(LatLng from, LatLng to)
	{
		routeSearch.drivingSearch(new DrivingRoutePlanOption().from(PlanNode.withLocation(from)).to(PlanNode.withLocation(to)));
	}

	public void searchTransitRoute(String city, LatLng from, LatLng to)
	{
		routeSearch.transitSearch(new TransitRoutePlanOption().city(city).from(PlanNode.withLocation(from)).to(PlanNode.withLocation(to)));
	}

	public void searchWalkingRoute(LatLng from, LatLng to)
	{
		routeSearch.walkingSearch(new WalkingRoutePlanOption().from(PlanNode.withLocation(from)).to(PlanNode.withLocation(to)));
	}

	/** Moves the map to the point on the main thread. */
	public void moveTo(LatLng point)
	{
		targetLatLng = point;
		// The runnable reads targetLatLng when it runs, so two quick calls both move to the later
		// point.
		AppUtil.handler.post(new MoveToLocationRunnable(this));
	}

	/** Shows the device's location on the map; LocationListener stops the client after the fix. */
	public void locate()
	{
		// Each call starts a new location client with a new listener.
		locationListener = new LocationListener(this);
		locationClient = new LocationClient(context);
		locationClient.registerLocationListener(locationListener);
		baiduMap.setMyLocationEnabled(true);
		locationClient.start();
	}

	void onMapStatusChange(MapStatus status, boolean finished)
	{
		mapStatus = status;
	}

	/** Whether the last location lies inside the map view, by the map's projection. */
	boolean isLocationVisible()
	{
		// lastLocation must be set before this is called. A point at x = width or y = height, or
		// at a negative coordinate, counts as outside.
		Point point = baiduMap.getProjection().toScreenLocation(new LatLng(lastLocation.getLatitude(), lastLocation.getLongitude()));
		return point.x >= 0 && point.y >= 0 && point.x < mapView.getWidth() && point.y < mapView.getHeight();
	}

	@Override
	public void close()
	{
		// Cleared before the map is destroyed, so fixes arriving during or after destruction are
		// dropped.
		currentLocation = null;
		mapView.onDestroy();
	}
}
