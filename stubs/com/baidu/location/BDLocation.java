// Stand-in for the Baidu location SDK's BDLocation (the real SDK needs native libraries that do not load on a JVM).
package com.baidu.location;

/**
 * One location fix: latitude and longitude in degrees, radius (accuracy) in metres.
 */
public class BDLocation
{
	private final double latitude;
	private final double longitude;
	private final float radius;
	
	public BDLocation(double latitude, double longitude, float radius)
	{
		this.latitude = latitude;
		this.longitude = longitude;
		this.radius = radius;
	}

	public double getLatitude()
	{
		return latitude;
	}

	public double getLongitude()
	{
		return longitude;
	}

	public float getRadius()
	{
		return radius;
	}
}
