/*
 * Tests MapPage, the view built for a map element: taps, marker clicks and drags, info windows,
 * location, reverse geocoding, bus and route searches, offline data and the script functions that
 * reach them. The page's baiduMap, geoCoder and search objects are driven with perform... and
 * deliver calls, and the options they recorded are checked. start() defines each callback named in
 * the element's attributes to store its arguments in calls under its name, so a test reads what
 * each callback got.
 */
package com.welmerex.gaea.client.html.view;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.baidu.mapapi.map.*;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.busline.BusLineResult;
import com.baidu.mapapi.search.core.*;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.route.*;
import com.welmerex.gaea.R;
import com.welmerex.gaea.client.TestApp;
import com.welmerex.gaea.client.html.HtmlPage;
import com.welmerex.gaea.client.html.js.JSMapMark;
import com.welmerex.gaea.client.html.js.JSMapValue;
import com.welmerex.gaea.client.util.FileUtil;

import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MapPageTest
{
	/**
	 * Two marks, the first with title and description, the second with a link; the string also
	 * closes the map element, so any map opening can be put before it.
	 */
	static final String MARKS = "<mark latitude=\"0.001\" longitude=\"0.002\" title=\"Inn\" description=\"Rooms\"/>"
			+ "<mark latitude=\"0.003\" longitude=\"0.004\" link=\"next.xhtml\"/></map>";
	/**
	 * Each on... attribute names the script function called for that event.
	 */
	static final String PAGE = "<map id=\"m\" height=\"400\" onclick=\"tap\" onpoiclick=\"poi\" ondblclick=\"dbl\""
			+ " onlongclick=\"press\" ondragend=\"drag\" ongeocode=\"geo\">" + MARKS;
	/**
	 * Two points whose coordinates appear in the expected JSON and map targets.
	 */
	static final LatLng A = new LatLng(1.5, 2.5), B = new LatLng(3.25, 4.5);

	/**
	 * Last arguments per callback name; a callback never called has no entry.
	 */
	final Map<String, Object[]> calls = new HashMap<>();

	MapPage start(String page) throws Exception
	{
		TestApp.start(page);
		for (String name : new String[] {"tap", "poi", "dbl", "press", "drag", "geo"})
		{
			// Each lambda captures its own name, so every function stores under its own key.
			HtmlPage.current.script.define(name, args -> calls.put(name, args));
		}
		return (MapPage) HtmlPage.current.findView("m");
	}

	String json(String name)
	{
		// Most callbacks get one JSON object first; its text is compared.
		return calls.get(name)[0].toString();
	}

	@Test
	public void tapsReachTheirCallbacks() throws Exception
	{
		BaiduMap map = start(PAGE).baiduMap;
		map.performMarkerClick(map.markers.get(0));
		map.performClick(A);
		map.performPoiClick(new MapPoi("Zoo", A));
		map.performLongClick(A);
		map.performDoubleClick(A);
		// The first mark's click opened a window (see markTapShowsWindowOrFollowsLink); the taps
		// that follow leave none open.
		assertNull(map.infoWindow);
		// Point callbacks get A as longitude then latitude; a poi click puts the name first.
		String point = "\"longitude\":2.5,\"latitude\":1.5}";
		assertEquals("{\"name\":\"Zoo\"," + point, json("poi"));
		assertEquals("{" + point, json("tap"));
		assertEquals("{" + point, json("press"));
		assertEquals("{" + point, json("dbl"));
	}

	@Test
	public void markTapShowsWindowOrFollowsLink() throws Exception
	{
		TestApp.write("apps/example/next.xhtml", "<html><body><map id=\"next\"/></body></html>");
		MapPage page = start(PAGE);
		BaiduMap map = page.baiduMap;
		map.performMarkerClick(map.markers.get(0));
		// The window shows popView, filled from the mark's title and description.
		assertSame(page.popView, map.infoWindow.bitmapDescriptor.view);
		assertEquals("Inn", page.titleView.getText().toString());
		assertEquals("Rooms", page.descView.getText().toString());
		// Without an icon, navButton's background is the arrow drawable.
		assertEquals(R.drawable.exmobi_map_arrow, shadowOf(page.navButton.getBackground()).getCreatedFromResId());
		map.performInfoWindowClick();
		assertNull(map.infoWindow);
		map.performMarkerClick(map.markers.get(1));
		// The second mark has a link, so its click opens next.xhtml instead of a window.
		assertNotNull(HtmlPage.current.findView("next"));
	}

	@Test
	public void dragCallsBackWithTheNewPosition() throws Exception
	{
		MapPage page = start(PAGE);
		page.baiduMap.performMarkerDrag(page.baiduMap.markers.get(1), B);
		// The drag callback gets the JSMapMark, and the stored mark takes the new position.
		assertEquals(3.25, ((JSMapMark) calls.get("drag")[0]).jsGet_latitude(), 0);
		assertEquals(4.5, page.markList.get(1).longitude, 0);
	}

	@Test
	public void moveToAnimatesTheMap() throws Exception
	{
		MapPage page = start(PAGE);
		page.moveTo(A);
		// moveTo animates, so the map reaches A only once the looper has run.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(A, page.baiduMap.getMapStatus().target);
		assertEquals(A, page.mapStatus.target);
	}

	@Test
	public void locationFixIsShownAndStopsTheClient() throws Exception
	{
		MapPage page = start(PAGE);
		// simulateLocation sets the fix before locate() asks for one.
		fix(3.25, 4.5);
		page.locate();
		assertEquals(3.25, page.baiduMap.getLocationData().latitude, 0);
		assertEquals(B, page.baiduMap.getMapStatus().target);
		// Once a fix is shown the client is stopped and cleared.
		assertNull(page.locationClient);
	}

	static void fix(double latitude, double longitude)
	{
		Location fix = new Location("gps");
		fix.setLatitude(latitude);
		fix.setLongitude(longitude);
		shadowOf(RuntimeEnvironment.getApplication().getSystemService(LocationManager.class)).simulateLocation(fix);
	}

	@Test
	public void reverseGeocodeReachesTheCallback() throws Exception
	{
		MapPage page = start(PAGE);
		page.reverseGeoCode(A);
		assertEquals(A, page.geoCoder.reverseGeoCodeOption.location);
		page.geoCoder.deliver(address("1 Main St"));
		assertEquals("{\"address\":\"1 Main St\",\"latitude\":1.5,\"longitude\":2.5}", json("geo"));
		// Second argument 0 marks success; an empty address gives -1 further down.
		assertEquals(0, calls.get("geo")[1]);
	}

	static ReverseGeoCodeResult address(String address)
	{
		ReverseGeoCodeResult result = new ReverseGeoCodeResult();
		result.address = address;
		result.location = A;
		return result;
	}

	@Test
	public void busLineSearchDrawsTheLine() throws Exception
	{
		MapPage page = start(PAGE);
		// The bus search first looks up the line's POI by keyword in the city.
		page.searchBusLine("Wuhan", "1");
		assertEquals("1", page.busLinePoiSearch.poiCitySearchOption.keyword);
		PoiResult pois = new PoiResult();
		PoiInfo poi = new PoiInfo();
		poi.uid = "L1";
		poi.type = PoiInfo.POITYPE.BUS_LINE;
		pois.pois.add(poi);
		page.busLinePoiSearch.deliver(pois);
		// A BUS_LINE POI leads to a line search by its uid in the same city.
		assertEquals("L1", page.busLineSearch.busLineSearchOption.uid);
		assertEquals("Wuhan", page.busLineSearch.busLineSearchOption.city);
		BusLineResult line = new BusLineResult();
		line.error = SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR;
		page.busLineSearch.deliver(line);
		// An error result shows the not-found toast text.
		assertEquals("抱歉，未找到结果", ShadowToast.getTextOfLatestToast());
		line.error = SearchResult.ERRORNO.NO_ERROR;
		line.busLineName = "Line 1";
		line.stations.add(A);
		page.busLineSearch.deliver(line);
		assertEquals("Line 1", ShadowToast.getTextOfLatestToast());
		// The two marks plus the line's one station make 3 markers.
		assertEquals(3, page.baiduMap.markers.size());
	}

	static <T extends RouteLine> T route(T line)
	{
		// One point, A, is enough for a route line to be drawn.
		line.points.add(A);
		return line;
	}

	@Test
	public void routeResultsDrawTheirLines() throws Exception
	{
		MapPage page = start(PAGE);
		page.searchDrivingRoute(A, B);
		page.searchTransitRoute("Wuhan", B, A);
		page.searchWalkingRoute(B, B);
		assertEquals(B, page.routeSearch.drivingRoutePlanOption.to.location);
		assertEquals("Wuhan", page.routeSearch.transitRoutePlanOption.city);
		DrivingRouteResult driving = new DrivingRouteResult();
		driving.routeLines.add(route(new DrivingRouteLine()));
		page.routeSearch.deliver(driving);
		TransitRouteResult transit = new TransitRouteResult();
		transit.routeLines.add(route(new TransitRouteLine()));
		page.routeSearch.deliver(transit);
		WalkingRouteResult walking = new WalkingRouteResult();
		walking.routeLines.add(route(new WalkingRouteLine()));
		page.routeSearch.deliver(walking);
		// The two marks plus one marker for each of the three routes make 5.
		assertEquals(5, page.baiduMap.markers.size());
	}

	/** Each script function reaches its MapPage method; the other tests follow each method on. */
	@Test
	public void scriptGetsTheMapById() throws Exception
	{
		MapPage page = start(PAGE);
		JSMapValue map = (JSMapValue) HtmlPage.current.global.getElementById("m");
		fix(3.25, 4.5);
		map.jsFunction_locate(null);
		assertEquals(B, page.baiduMap.getMapStatus().target);
		// Coordinates arrive as numbers or strings and both are parsed: {1.5, "2.5"} is A.
		map.jsFunction_moveTo(new Object[] {1.5, "2.5"});
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(A, page.baiduMap.getMapStatus().target);
		map.jsFunction_reverseGeoCode(new Object[] {"3.25", 4.5});
		assertEquals(B, page.geoCoder.reverseGeoCodeOption.location);
		map.jsFunction_searchBusLine(new Object[] {"Wuhan", "1"});
		assertEquals("1", page.busLinePoiSearch.poiCitySearchOption.keyword);
		map.jsFunction_searchDrivingRoute(new Object[] {1.5, 2.5, "3.25", "4.5"});
		// Transit takes the city first, then from and to.
		map.jsFunction_searchTransitRoute(new Object[] {"Wuhan", 3.25, 4.5, 1.5, 2.5});
		map.jsFunction_searchWalkingRoute(new Object[] {"3.25", "4.5", "1.5", 2.5});
		assertEquals(B, page.routeSearch.drivingRoutePlanOption.to.location);
		assertEquals(B, page.routeSearch.transitRoutePlanOption.from.location);
		assertEquals(A, page.routeSearch.walkingRoutePlanOption.to.location);
	}

	@Test
	public void mapUpdateFetchesDataIntoCachePath() throws Exception
	{
		TestApp.write("apps/example/data.bin", "tiles");
		// res: paths resolve inside the app folder; mapupdate copies dataurl to cachepath off the
		// main thread.
		MapPage page = start("<mapsettings cachepath=\"res:cache/map.dat\" dataurl=\"res:data.bin\"/><mapupdate/>" + PAGE);
		// Polls up to 200 rounds of 10 ms until the download posts its path.
		for (int i = 0; i < 200 && page.offlineData == null; i++)
		{
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals(TestApp.rootFile("apps/example/cache/map.dat").getPath(), page.offlineData);
		assertEquals("tiles", FileUtil.readText(page.offlineData));
	}

	@Test
	public void noCallbackWithoutNameOrScript() throws Exception
	{
		// Empty names call nothing, and a drag with no drag callback leaves the mark at its place.
		MapPage page = start("<map id=\"m\" onclick=\"\" ondragend=\"\">" + MARKS);
		page.baiduMap.performClick(A);
		page.baiduMap.performMarkerDrag(page.baiduMap.markers.get(0), B);
		assertEquals(0.001, page.markList.get(0).latitude, 0);
		page = start(PAGE);
		// Without a script the same events call nothing; calls stays empty through both parts.
		page.getPage().script = null;
		page.baiduMap.performClick(A);
		page.baiduMap.performMarkerDrag(page.baiduMap.markers.get(0), B);
		assertTrue(calls.isEmpty());
	}

	@Test
	public void untitledMarkFailedSearchesVisibleFix() throws Exception
	{
		// A 4x4 PNG used as the first mark's icon.
		Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream(TestApp.rootFile("apps/example/pin.png")));
		MapPage page = start(PAGE.replace("title=\"Inn\"", "icon=\"pin.png\""));
		page.baiduMap.performMarkerClick(page.baiduMap.markers.get(0));
		// Without a title the page builds its window but does not put it on the map.
		assertNotNull(page.infoWindow);
		assertNull(page.baiduMap.infoWindow);
		// With an icon the nav button shows its bitmap instead of the arrow.
		assertTrue(page.navButton.getBackground() instanceof BitmapDrawable);

		DrivingRouteResult ambiguous = new DrivingRouteResult();
		ambiguous.error = SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR;
		page.routeSearch.deliver(ambiguous);
		assertEquals("抱歉，未找到结果", ShadowToast.getTextOfLatestToast());
		// A failed driving search leaves no overlay.
		assertNull(page.drivingOverlay);

		page.geoCoder.deliver(address(""));
		// An empty address calls back with null and -1.
		assertNull(calls.get("geo")[0]);
		assertEquals(-1, calls.get("geo")[1]);

		fix(0.0005, 0.0005);
		page.locate();
		assertEquals(0.0005, page.baiduMap.getLocationData().latitude, 0);
		// The fix is shown, but the map stays at 0,0 instead of moving to it.
		assertEquals(new LatLng(0, 0), page.baiduMap.getMapStatus().target);
	}
}
