// Stand-in for the Baidu location SDK's LocationClient (the real SDK needs native libraries that do not load on a JVM).
package com.baidu.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Reports the platform's last known fix. start() reads LocationManager.getLastKnownLocation for the
 * GPS and network providers, takes the newer of the two (GPS on a tie) and hands it, synchronously,
 * to every registered listener as a BDLocation (accuracy becomes the radius). Without a fix, or
 * without the location permission, start() reports nothing. A listener that calls stop() during the
 * report ends it for the listeners after it.
 */
public class LocationClient
{
	private final Context context;
	private final List<BDLocationListener> listeners = new ArrayList<>();
	private boolean started;
	
	public LocationClient(Context context)
	{
		this.context = context;
	}

	public void registerLocationListener(BDLocationListener listener)
	{
		if(!listeners.contains(listener))
		{
			listeners.add(listener);
		}
	}

	public void unRegisterLocationListener(BDLocationListener listener)
	{
		listeners.remove(listener);
	}

	/**
	 * Reports at most once, synchronously, from the platform's last known fix; the SDK's client
	 * reports later, from its own location service.
	 */
	public void start()
	{
		started = true;
		Location fix = lastKnownFix();
		if(fix == null)
		{
			return;
		}
		BDLocation location = new BDLocation(fix.getLatitude(), fix.getLongitude(), fix.getAccuracy());
		// A copy, since a listener may unregister itself while being told.
		for(BDLocationListener listener : new ArrayList<>(listeners))
		{
			if(!started)
			{
				break;
			}
			listener.onReceiveLocation(location);
		}
	}

	public void stop()
	{
		started = false;
	}
	
	private Location lastKnownFix()
	{
		LocationManager manager = (LocationManager)context.getSystemService(Context.LOCATION_SERVICE);
		if(manager == null)
		{
			return null;
		}
		Location best = null;
		for(String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER})
		{
			Location fix;
			try
			{
				fix = manager.getLastKnownLocation(provider);
			}
			catch(SecurityException | IllegalArgumentException e)
			{
				// No permission, or no such provider on this device.
				fix = null;
			}
			if(fix != null && (best == null || fix.getTime() > best.getTime()))
			{
				best = fix;
			}
		}
		return best;
	}
}
