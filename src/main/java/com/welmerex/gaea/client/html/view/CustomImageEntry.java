/*
 * Holds one custom image for a page: its path, cache key, owning page id, and either the image as
 * loaded or a copy scaled to a given width and height. The first constructor keeps the image as
 * loaded. The second, with autoSize, stores only a scaled copy. rescale rebuilds the scaled copy
 * from the unscaled image, and ImageCache uses the page id to drop a page's entries together.
 */
package com.welmerex.gaea.client.html.view;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.welmerex.gaea.client.base.ActivityProvider;
import com.welmerex.gaea.client.util.BitmapUtil;
import com.welmerex.gaea.client.util.ImageUtil;

class CustomImageEntry {
	final ImageOwner owner;
	/**
	 * Page id compared by ImageCache.clearPageImages to find this page's entries.
	 */
	private long pageUid;
	String path; // 定制图片
	Drawable drawable;//缩放前的图
	Drawable scaledDrawable;//缩放后的图 
	String key = "";

	/**
	 * 构造函数 (按照原图显示)
	 */
	public CustomImageEntry(ImageOwner owner, String path, String key,
			long pageUid) {
		this.owner = owner;
		this.path = path;
		this.pageUid = pageUid;
		this.key = key;
		this.drawable = ImageUtil.loadDrawable(path, ActivityProvider.getCurrentActivity());
	}

    /**
     * 构造函数 (按照指定的宽、高进行缩放)
     */
    public CustomImageEntry(ImageOwner owner, String path, String key, long pageUid, boolean autoSize, int width, int height) {
    	this.owner = owner;
    	this.path = path;
    	this.pageUid = pageUid;
        this.key = key;
        // With autoSize only scaledDrawable is filled and drawable stays null, so a later rescale
        // has nothing to scale from.
        if (autoSize) {
            try {
                Bitmap orgBitmap = ImageUtil.loadBitmap(path, ActivityProvider.getCurrentActivity());
                Bitmap resizeBitmap = BitmapUtil.scale(orgBitmap, width, height);
                // A null scale result leaves scaledDrawable null; load or scale exceptions are
                // printed and swallowed, leaving the entry without an image.
                if (resizeBitmap != null) {
                    this.scaledDrawable = new BitmapDrawable(resizeBitmap);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            this.drawable = ImageUtil.loadDrawable(path, ActivityProvider.getCurrentActivity());
        }
    }
    /**
     * 返回缩放前的图
     */
    public Drawable getDrawable() {
    	return this.drawable;
    }
    
    /**
     * 按照指定的宽、高缩放
     */
    public void rescale(int width, int height) {
    	try {
            // Without an unscaled drawable, as after the autoSize constructor, this does nothing
            // and keeps any earlier scaled image.
            if (this.drawable != null) {
                Bitmap orgBitmap = BitmapUtil.toBitmap(this.drawable);
                Bitmap resizeBitmap = BitmapUtil.scale(orgBitmap, width, height);
                // A failed scale keeps the previous scaledDrawable rather than clearing it.
                if (resizeBitmap != null) {
                    this.scaledDrawable = new BitmapDrawable(resizeBitmap);
                }
            }  
        } catch (Exception e) {
                e.printStackTrace();
        }
    }
    
    /**
     * 返回缩放后的图
     */
    public Drawable getScaledDrawable() {
    	return this.scaledDrawable;
    }

	public long getPageUid() {
		return pageUid;
	}

}
