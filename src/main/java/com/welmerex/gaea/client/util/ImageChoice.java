/*
 * Holds one image pick's settings until the picker answers; finish then decodes each picked image,
 * writes it as a JPEG through ImageScaleUtil and passes the written paths to the page's
 * imageChoiceCallback.
 */
package com.welmerex.gaea.client.util;

import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Log;

import com.welmerex.gaea.client.html.view.HtmlView;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.mozilla.javascript.Function;
import org.mozilla.javascript.NativeArray;

/** An image choice that a page started (AppUtil.startImageChoice), waiting for the picked images. */
class ImageChoice
{
	final int width;
	final int compress;
	/**
	 * Images still wanted: nums minus count, so nums 9 with 3 already held gives 6.
	 */
	final int max;
	final String folder;
	final HtmlView view;

	ImageChoice(int width, int compress, int max, String folder, HtmlView view)
	{
		this.width = width;
		this.compress = compress;
		this.max = max;
		this.folder = folder;
		this.view = view;
	}

	/** Copies up to max picked images into the folder, scaled to width when set, and calls the page back with their paths. */
	void finish(Context context, Intent data)
	{
		List<Uri> picked = new ArrayList<Uri>();
		// A multiple pick arrives as clip data and a single one as the data address; a null intent
		// gives no images.
		ClipData clip = data == null ? null : data.getClipData();
		if (clip != null)
		{
			for (int i = 0; i < clip.getItemCount(); i++)
			{
				picked.add(clip.getItemAt(i).getUri());
			}
		}
		else if (data != null && data.getData() != null)
		{
			picked.add(data.getData());
		}
		List<String> paths = new ArrayList<String>();
		// One stamp per pick; the index i keeps the names apart, as img<stamp>_0.jpg and
		// img<stamp>_1.jpg.
		String stamp = Long.toString(System.currentTimeMillis());
		for (int i = 0; i < picked.size() && i < max; i++)
		{
			try
			{
				InputStream in = context.getContentResolver().openInputStream(picked.get(i));
				Bitmap bitmap = BitmapFactory.decodeStream(in);
				in.close();
				String path = new File(folder, "img" + stamp + "_" + i + ".jpg").getPath();
				// An image that fails to decode or write is skipped, yet its index still counts.
				if (bitmap != null && ImageScaleUtil.write(ImageScaleUtil.scaleToWidth(bitmap, width), path, compress))
				{
					paths.add(path);
				}
			}
			catch (Exception e)
			{
				Log.e("ImageChoice", picked.get(i) + ": " + e);
			}
		}
		Function callback = view == null ? null : view.getPage().window.imageChoiceCallback;
		if (callback != null)
		{
			// Called even when no path was written, with an empty array.
			callback.call(new Object[] { new NativeArray(paths.toArray()) });
		}
	}
}
