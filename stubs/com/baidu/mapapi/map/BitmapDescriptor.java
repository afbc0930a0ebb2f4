// Stand-in for the Baidu map SDK's BitmapDescriptor (the real SDK needs native libraries that do not load on a JVM).
package com.baidu.mapapi.map;

import android.graphics.Bitmap;
import android.view.View;

/**
 * An image for a marker or info window: a view and the bitmap it was drawn into (fromView).
 */
public class BitmapDescriptor
{
	/** The view given to fromView. */
	public final View view;
	/** The view as drawn when fromView was called; null when it measured empty. */
	public final Bitmap bitmap;
	
	BitmapDescriptor(View view, Bitmap bitmap)
	{
		this.view = view;
		this.bitmap = bitmap;
	}
}
