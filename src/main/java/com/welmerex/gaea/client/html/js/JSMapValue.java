package com.welmerex.gaea.client.html.js;

import com.baidu.mapapi.model.LatLng;
import com.welmerex.gaea.client.html.view.HtmlView;
import com.welmerex.gaea.client.html.view.MapPage;

/**
 * Script wrapper that forwards calls to a map element (MapPage). Numbers may be given as numbers or
 * as strings.
 */
public class JSMapValue extends JSCtrlValue {

	private MapPage mapPage = null;

	@Override
	public String getClassName() {
		return "MapValue";
	}

	@Override
	public void setView(HtmlView p_View) {
		super.setView(p_View);
		// The cast throws for any view that is not a MapPage; JSWindowValue pairs this wrapper
		// only with MapPage views.
		mapPage = (MapPage) p_View;
	}

	/**
	 * 定位
	 */
	public void jsFunction_locate(Object[] args) {
		// The arguments are ignored.
		mapPage.locate();
	}

	/**
	 * 移动地图中心: lat, lng
	 */
	public void jsFunction_moveTo(Object[] args) {
		// Here and in the functions below, null arguments or any other argument count do nothing.
		if (args != null) {
			switch (args.length) {
			case 2:
				mapPage.moveTo(point(args, 0));
				break;
			}
		}
	}

	/**
	 * 反地理编码: lat, lng; the element's ongeocode gets the address
	 */
	public void jsFunction_reverseGeoCode(Object[] args) {
		if (args != null) {
			switch (args.length) {
			case 2:
				mapPage.reverseGeoCode(point(args, 0));
				break;
			}
		}
	}

	/**
	 * 公交线路查询: city, name
	 */
	public void jsFunction_searchBusLine(Object[] args) {
		if (args != null) {
			switch (args.length) {
			case 2:
				mapPage.searchBusLine(JSUtil.getParamString(args, 0), JSUtil.getParamString(args, 1));
				break;
			}
		}
	}

	/**
	 * 驾车路线: fromLat, fromLng, toLat, toLng
	 */
	public void jsFunction_searchDrivingRoute(Object[] args) {
		if (args != null) {
			switch (args.length) {
			case 4:
				// Two points of two numbers each, starting at indexes 0 and 2.
				mapPage.searchDrivingRoute(point(args, 0), point(args, 2));
				break;
			}
		}
	}

	/**
	 * 公交路线: city, fromLat, fromLng, toLat, toLng
	 */
	public void jsFunction_searchTransitRoute(Object[] args) {
		if (args != null) {
			switch (args.length) {
			case 5:
				// The city comes first, so the points start at indexes 1 and 3, e.g. (city, 30.1,
				// 120.2, 30.3, 120.4).
				mapPage.searchTransitRoute(JSUtil.getParamString(args, 0), point(args, 1), point(args, 3));
				break;
			}
		}
	}

	/**
	 * 步行路线: fromLat, fromLng, toLat, toLng
	 */
	public void jsFunction_searchWalkingRoute(Object[] args) {
		if (args != null) {
			switch (args.length) {
			case 4:
				mapPage.searchWalkingRoute(point(args, 0), point(args, 2));
				break;
			}
		}
	}

	/** The point whose latitude and longitude, numbers or text, stand at index and index + 1. */
	private static LatLng point(Object[] args, int index) {
		// Numbers arrive as their text, e.g. 31.2 as "31.2". A missing argument gives null and
		// parseDouble throws, as it does for text that is no number.
		return new LatLng(Double.parseDouble(JSUtil.getParamString(args, index)),
				Double.parseDouble(JSUtil.getParamString(args, index + 1)));
	}
}
