// Stand-in for the Baidu map SDK's BaiduMap (the real SDK needs native libraries that do not load on a JVM).
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

/**
 * A map with no drawing: it keeps its listeners, markers, status, shown info window and my-location
 * data. Since no user touches it, the perform* methods play the gestures a real map turns into
 * listener calls.
 */
public class BaiduMap
{
	public interface OnMapClickListener
	{
		void onMapClick(LatLng point);
		
		boolean onMapPoiClick(MapPoi poi);
	}
	
	public interface OnMapDoubleClickListener
	{
		void onMapDoubleClick(LatLng point);
	}
	
	public interface OnMapLongClickListener
	{
		void onMapLongClick(LatLng point);
	}
	
	public interface OnMapStatusChangeListener
	{
		void onMapStatusChangeStart(MapStatus status);
		
		void onMapStatusChange(MapStatus status);
		
		void onMapStatusChangeFinish(MapStatus status);
	}
	
	public interface OnMarkerClickListener
	{
		boolean onMarkerClick(Marker marker);
	}
	
	public interface OnMarkerDragListener
	{
		void onMarkerDragStart(Marker marker);
		
		void onMarkerDrag(Marker marker);
		
		void onMarkerDragEnd(Marker marker);
	}
	
	// The registered listeners (set with the setOn...Listener methods), null when none.
	public OnMapClickListener mapClickListener;
	public OnMapDoubleClickListener mapDoubleClickListener;
	public OnMapLongClickListener mapLongClickListener;
	public OnMapStatusChangeListener mapStatusChangeListener;
	public OnMarkerClickListener markerClickListener;
	public OnMarkerDragListener markerDragListener;
	
	/** The markers on the map, in the order they were added. */
	public final List<Marker> markers = new ArrayList<>();
	
	/** The shown info window, or null. */
	public InfoWindow infoWindow;
	
	public boolean myLocationEnabled;
	
	/**
	 * The size in pixels of the view that shows the map (MapView keeps it current). The projection puts
	 * the status centre at the middle of it.
	 */
	public int width;
	public int height;
	
	private MapStatus status = new MapStatus(new LatLng(0, 0));
	private MyLocationData locationData;

	public void setOnMapClickListener(OnMapClickListener listener)
	{
		mapClickListener = listener;
	}

	public void setOnMapDoubleClickListener(OnMapDoubleClickListener listener)
	{
		mapDoubleClickListener = listener;
	}

	public void setOnMapLongClickListener(OnMapLongClickListener listener)
	{
		mapLongClickListener = listener;
	}

	public void setOnMapStatusChangeListener(OnMapStatusChangeListener listener)
	{
		mapStatusChangeListener = listener;
	}

	public void setOnMarkerClickListener(OnMarkerClickListener listener)
	{
		markerClickListener = listener;
	}

	public void setOnMarkerDragListener(OnMarkerDragListener listener)
	{
		markerDragListener = listener;
	}

	/** Adds a marker; the options must carry a position. */
	public Marker addOverlay(MarkerOptions options)
	{
		if(options.position == null)
		{
			throw new IllegalArgumentException("a marker needs a position");
		}
		Marker marker = new Marker(this, options);
		markers.add(marker);
		return marker;
	}

	/** Removes every marker and the info window. */
	public void clear()
	{
		markers.clear();
		infoWindow = null;
	}

	public void showInfoWindow(InfoWindow window)
	{
		infoWindow = window;
	}

	public void hideInfoWindow()
	{
		infoWindow = null;
	}

	public MapStatus getMapStatus()
	{
		return status;
	}

	/**
	 * Moves the centre to the update's target. The status listener hears
	 * onMapStatusChangeStart with the old status, then onMapStatusChange and onMapStatusChangeFinish
	 * with the new one.
	 */
	public void setMapStatus(MapStatusUpdate update)
	{
		MapStatus old = status;
		if(mapStatusChangeListener != null)
		{
			mapStatusChangeListener.onMapStatusChangeStart(old);
		}
		status = new MapStatus(update.target);
		if(mapStatusChangeListener != null)
		{
			mapStatusChangeListener.onMapStatusChange(status);
			mapStatusChangeListener.onMapStatusChangeFinish(status);
		}
	}

	/** As setMapStatus: the stand-in has no animation frames. */
	public void animateMapStatus(MapStatusUpdate update)
	{
		setMapStatus(update);
	}

	/** A projection for the current status and size; it does not follow later moves. */
	public Projection getProjection()
	{
		return new Projection(status, width, height);
	}

	public void setMyLocationEnabled(boolean enabled)
	{
		myLocationEnabled = enabled;
	}

	public void setMyLocationData(MyLocationData data)
	{
		locationData = data;
	}

	public MyLocationData getLocationData()
	{
		return locationData;
	}

	// Gestures. Each calls the registered listener, if any.

	/** A tap on the map away from markers and place labels. */
	public void performClick(LatLng point)
	{
		if(mapClickListener != null)
		{
			mapClickListener.onMapClick(point);
		}
	}

	/** A tap on a place label; returns what the listener returned (false without one). */
	public boolean performPoiClick(MapPoi poi)
	{
		return mapClickListener != null && mapClickListener.onMapPoiClick(poi);
	}

	public void performDoubleClick(LatLng point)
	{
		if(mapDoubleClickListener != null)
		{
			mapDoubleClickListener.onMapDoubleClick(point);
		}
	}

	public void performLongClick(LatLng point)
	{
		if(mapLongClickListener != null)
		{
			mapLongClickListener.onMapLongClick(point);
		}
	}

	/** A tap on a marker of this map; returns what the listener returned (false without one). */
	public boolean performMarkerClick(Marker marker)
	{
		requireOnMap(marker);
		return markerClickListener != null && markerClickListener.onMarkerClick(marker);
	}

	/**
	 * Drags a marker of this map to a new position: onMarkerDragStart, the move, onMarkerDrag,
	 * onMarkerDragEnd. A marker that is not draggable does not move; then this returns false.
	 */
	public boolean performMarkerDrag(Marker marker, LatLng to)
	{
		requireOnMap(marker);
		if(!marker.draggable)
		{
			return false;
		}
		if(markerDragListener != null)
		{
			markerDragListener.onMarkerDragStart(marker);
		}
		marker.setPosition(to);
		if(markerDragListener != null)
		{
			markerDragListener.onMarkerDrag(marker);
			markerDragListener.onMarkerDragEnd(marker);
		}
		return true;
	}

	/** A tap on the shown info window; returns false when none is shown. */
	public boolean performInfoWindowClick()
	{
		InfoWindow window = infoWindow;
		if(window == null)
		{
			return false;
		}
		if(window.listener != null)
		{
			window.listener.onInfoWindowClick();
		}
		return true;
	}
	
	private void requireOnMap(Marker marker)
	{
		if(!markers.contains(marker))
		{
			throw new IllegalArgumentException("the marker is not on this map");
		}
	}
}
