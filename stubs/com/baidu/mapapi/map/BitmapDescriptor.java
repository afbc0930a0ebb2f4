// Stand-in for the Baidu map SDK's BitmapDescriptor (the real SDK needs native libraries that do not load on a JVM).
package com.baidu.mapapi.map;

import android.graphics.Bitmap;
import android.view.View;

/**
 * An image for a marker or info window: a view and the bitmap it was drawn into (fromView), or a
 * drawable resource id (fromResource).
 */
public class BitmapDescriptor
{
	/** The view given to fromView, or null. */
	public final View view;
	/** The view as drawn when fromView was called; null when it measured empty or for a resource. */
	public final Bitmap bitmap;
	/** The resource id given to fromResource, or 0. */
	public final int resourceId;
	
	BitmapDescriptor(View view, Bitmap bitmap, int resourceId)
	{
		this.view = view;
		this.bitmap = bitmap;
		this.resourceId = resourceId;
	}
}
