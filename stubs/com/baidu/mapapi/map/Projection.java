// Stand-in for the Baidu map SDK's Projection (the real SDK needs native libraries that do not load on a JVM).
package com.baidu.mapapi.map;

import android.graphics.Point;

import com.baidu.mapapi.model.LatLng;

/**
 * A linear projection: the status centre sits at the middle of the map view (width / 2, height / 2),
 * and every degree of latitude or longitude is PIXELS_PER_DEGREE pixels, east to the right and north
 * up (screen y grows downward). Screen points are whole pixels: a point converted to a LatLng and back
 * is the same point; a LatLng converted to a point and back moves by at most half a pixel.
 */
public class Projection
{
	/** 10000 pixels per degree: one pixel is about 11 m of latitude. */
	public static final double PIXELS_PER_DEGREE = 10000;
	
	private final LatLng centre;
	private final double centreX;
	private final double centreY;
	
	Projection(MapStatus status, int width, int height)
	{
		centre = status.target;
		centreX = width / 2.0;
		centreY = height / 2.0;
	}

	public Point toScreenLocation(LatLng point)
	{
		double x = centreX + (point.longitude - centre.longitude) * PIXELS_PER_DEGREE;
		double y = centreY - (point.latitude - centre.latitude) * PIXELS_PER_DEGREE;
		return new Point((int)Math.round(x), (int)Math.round(y));
	}

	public LatLng fromScreenLocation(Point point)
	{
		double latitude = centre.latitude - (point.y - centreY) / PIXELS_PER_DEGREE;
		double longitude = centre.longitude + (point.x - centreX) / PIXELS_PER_DEGREE;
		return new LatLng(latitude, longitude);
	}
}
