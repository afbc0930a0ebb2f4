// Stand-in for the Baidu map SDK's BitmapDescriptorFactory (the real SDK needs native libraries that do not load on a JVM).
package com.baidu.mapapi.map;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

public class BitmapDescriptorFactory
{
	/** Lays the view out at its natural size and draws it into a bitmap. */
	public static BitmapDescriptor fromView(View view)
	{
		int unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		view.measure(unspecified, unspecified);
		int width = view.getMeasuredWidth();
		int height = view.getMeasuredHeight();
		view.layout(0, 0, width, height);
		Bitmap bitmap = null;
		if(width > 0 && height > 0)
		{
			bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
			view.draw(new Canvas(bitmap));
		}
		return new BitmapDescriptor(view, bitmap);
	}
}
