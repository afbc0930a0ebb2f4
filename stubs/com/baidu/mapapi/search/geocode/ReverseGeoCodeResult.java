// Stand-in for the Baidu search SDK's ReverseGeoCodeResult (the real SDK needs native libraries that do not load on a JVM).
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;

/**
 * The address found at a position. The caller that plays the server fills the fields.
 */
public class ReverseGeoCodeResult extends SearchResult
{
	public static class AddressComponent
	{
		public String province;
		public String city;
		public String district;
		public String street;
		public String streetNumber;
	}
	
	public String address;
	public LatLng location;
	public AddressComponent addressDetail = new AddressComponent();

	public String getAddress()
	{
		return address;
	}

	public LatLng getLocation()
	{
		return location;
	}

	public AddressComponent getAddressDetail()
	{
		return addressDetail;
	}
}
