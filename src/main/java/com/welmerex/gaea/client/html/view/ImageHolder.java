/*
 * Public holder for one image's drawable, path, size, visibility and load flags.
 */
package com.welmerex.gaea.client.html.view;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.welmerex.gaea.client.base.ActivityProvider;
import com.welmerex.gaea.client.util.ImageUtil;

public class ImageHolder {
	public Drawable drawable;
	public boolean visible = true;
	public ImageExtra extra = null;
	public int width;
	public int height;
	public String path;
	public boolean loaded = false;
	public boolean useDrawableSize;

	public void loadSize() {
		// The size is taken by decoding the file at path; the bitmap is recycled right after its
		// width and height are read.
		if (path != null && path.length() > 0) {
			Bitmap b = ImageUtil.loadBitmap(path,ActivityProvider.getCurrentActivity());
			if (b != null) {
				width = b.getWidth();
				height = b.getHeight();
				if (!b.isRecycled()) {
					b.recycle();
				}
			}
		}
		// With useDrawableSize and a drawable present, the drawable's intrinsic size overrides the
		// decoded size.
		if (this.useDrawableSize) {
			if (this.drawable != null) {
				width = this.drawable.getIntrinsicWidth();
				height = this.drawable.getIntrinsicHeight();
			}
		}
	}

	public String getPath() {
		return path;
	}

	public void clearDrawable() {
		drawable = null;
	}
}
