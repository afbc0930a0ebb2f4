package com.welmerex.gaea.client.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.io.IOException;

/** Loads the images that page views show, from their file paths. */
public class ImageUtil
{
	/** The image at path, or null when it is missing or not an image. */
	public static Bitmap loadBitmap(String path, Activity activity)
	{
		// A null path gives null without touching files.
		return path == null ? null : BitmapFactory.decodeFile(path);
	}

	/** The image at path as a drawable of the activity's resources, or null. */
	public static Drawable loadDrawable(String path, Activity activity)
	{
		Bitmap bitmap = loadBitmap(path, activity);
		return bitmap == null ? null : toDrawable(bitmap, activity);
	}

	/** The image at a page path (resolved against the current page). */
	public static Bitmap getImage(String path) throws IOException
	{
		// The path resolves against HtmlPage.current, which must be set.
		String file = AppUtil.resolvePath(path);
		Bitmap bitmap = BitmapFactory.decodeFile(file);
		// Unlike loadBitmap, a missing or bad file throws instead of returning null.
		if (bitmap == null)
		{
			throw new IOException("not an image: " + file);
		}
		return bitmap;
	}

	public static Drawable toDrawable(Bitmap bitmap, Activity activity)
	{
		// The activity's resources give the drawable the screen's density.
		return new BitmapDrawable(activity.getResources(), bitmap);
	}
}
