/*
 * LruCache for custom image entries whose sizeOf casts key and value and hands them to weigh.
 */
package com.welmerex.gaea.client.html.view;

import android.util.LruCache;

/**
 * 定制图片的缓存
 *
 */
class ImageLruCache extends LruCache {
	final ImageCache imageCache;

	ImageLruCache(ImageCache imageCache, int maxSize) {
			super(maxSize);
			this.imageCache = imageCache;
		}

	@SuppressWarnings("unchecked")
	@Override
	protected int sizeOf(Object key, Object value) {
			return weigh((String) key,
					(CustomImageEntry) value);
		}

	protected int weigh(String key, CustomImageEntry value) {
			// The weight given is the cache's current total size when the entry is measured.
			return size();
		}
}
