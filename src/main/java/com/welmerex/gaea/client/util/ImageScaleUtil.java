package com.welmerex.gaea.client.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;

/** Writes scaled JPEG copies of image files. */
public class ImageScaleUtil
{
	/**
	 * Writes from's image to to at the given width (0 keeps the image's width) with its aspect
	 * ratio kept (the only caller's height is 0), at the JPEG quality compress; false when from is
	 * not an image.
	 */
	public static boolean scale(String from, String to, int width, int height, int compress, Context context)
	{
		Bitmap source = BitmapFactory.decodeFile(from);
		return source != null && write(scaleToWidth(source, width), to, compress);
	}

	/** Writes from's image to to with both sides times rate. */
	public static boolean scaleByRate(String from, String to, float rate, int compress)
	{
		Bitmap source = BitmapFactory.decodeFile(from);
		// Example: rate 0.5 on 800x600 gives 400x300. Each side is at least 1.
		return source != null && write(Bitmap.createScaledBitmap(source, Math.max(1, Math.round(source.getWidth()
				* rate)), Math.max(1, Math.round(source.getHeight() * rate)), true), to, compress);
	}

	/**
	 * Writes from's image to to at lower and lower JPEG quality, then smaller and smaller, until
	 * the file is at most sizeKb kilobytes; false when even a 1-pixel-wide image is larger.
	 */
	public static boolean scaleByFileSize(String from, String to, int sizeKb)
	{
		Bitmap image = BitmapFactory.decodeFile(from);
		if (image == null)
		{
			return false;
		}
		// Quality steps 100, 90, … 10. After that the width shrinks by a quarter each round, at
		// quality 10.
		int quality = 100;
		// A write failure ends the loop with false.
		while (write(image, to, quality))
		{
			// The limit is computed as a long, so a large sizeKb can't overflow int. Example: 200
			// gives 204800 bytes.
			if (new File(to).length() <= sizeKb * 1024L)
			{
				return true;
			}
			if (quality > 10)
			{
				quality -= 10;
			}
			else if (image.getWidth() > 1)
			{
				// Example: 800 → 600 → 450. Width 2 gives 1, and width 1 stops the loop.
				image = scaleToWidth(image, image.getWidth() * 3 / 4);
			}
			else
			{
				return false;
			}
		}
		return false;
	}

	/** The image at the given width with its aspect ratio kept; width 0 keeps it as it is. */
	static Bitmap scaleToWidth(Bitmap image, int width)
	{
		// Example: 800x600 at width 400 gives 400x300. The height is at least 1.
		if (width <= 0 || width == image.getWidth())
		{
			return image;
		}
		int height = Math.max(1, Math.round(image.getHeight() * (float) width / image.getWidth()));
		return Bitmap.createScaledBitmap(image, width, height, true);
	}

	static boolean write(Bitmap image, String path, int quality)
	{
		try
		{
			FileOutputStream out = new FileOutputStream(path);
			// The result is false when the file can't be opened or compress fails.
			boolean written = image.compress(Bitmap.CompressFormat.JPEG, quality, out);
			out.close();
			return written;
		}
		catch (Exception e)
		{
			return false;
		}
	}
}
