package com.welmerex.gaea.client.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

/** Bitmap conversions for image views. */
public class BitmapUtil
{
	/** The bitmap at width x height; a missing size keeps the bitmap as it is. */
	public static Bitmap scale(Bitmap bitmap, int width, int height)
	{
		// A null bitmap, or a zero or negative size, returns the input untouched.
		if (bitmap == null || width <= 0 || height <= 0)
		{
			return bitmap;
		}
		return Bitmap.createScaledBitmap(bitmap, width, height, true);
	}

	public static Bitmap toBitmap(Drawable drawable)
	{
		if (drawable instanceof BitmapDrawable)
		{
			// A BitmapDrawable gives its own bitmap, without drawing.
			return ((BitmapDrawable) drawable).getBitmap();
		}
		// Drawables without an intrinsic size report -1; Math.max keeps the bitmap at least 1x1.
		Bitmap bitmap = Bitmap.createBitmap(Math.max(1, drawable.getIntrinsicWidth()),
				Math.max(1, drawable.getIntrinsicHeight()), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
		drawable.draw(canvas);
		return bitmap;
	}
}
