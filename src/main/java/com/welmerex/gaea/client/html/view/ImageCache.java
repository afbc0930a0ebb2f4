/*
 * Memory cache of custom image entries keyed by string, with a size limit of an eighth of the
 * heap's maximum and per-page removal.
 */
package com.welmerex.gaea.client.html.view;

import android.content.Context;
import android.util.LruCache;

import com.welmerex.gaea.client.util.ToastUtil;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * 定制图片的缓存
 *
 */
public class ImageCache {

	private LruCache cache;

	public ImageCache(Context context) {
		int maxMemory = (int) Runtime.getRuntime().maxMemory();
		// Use 1/8th of the available memory for this memory cache.
		int cacheSize = maxMemory / 8;
		cache = new ImageLruCache(this, cacheSize);
	}

	public CustomImageEntry get(String key) {
		return (CustomImageEntry) cache.get(key);
	}

	public void clearPageImages(long htmlpageUID, byte fullPageLocker[]) {
		if (cache != null && cache.snapshot().size() > 0) {
			Map cacheSnapShot = cache.snapshot();
			Set keys = cacheSnapShot.keySet();
			
			// Iterates a snapshot copy, so removing from the live cache does not disturb the loop;
			// the get below also refreshes each entry's recency.
			Iterator it = keys.iterator();
			while (it.hasNext()) {
				
				String key = (String) it.next();
				CustomImageEntry entry = (CustomImageEntry) cache.get(key);
				if (entry != null && htmlpageUID == entry.getPageUid()) {
					// Each match is removed under fullPageLocker, and a toast reports the page id.
					synchronized (fullPageLocker) {
						it.remove();
						cache.remove(key);
						ToastUtil.show("clearCustomImageByPageUID():Clear custom image htmlpageUID = " + htmlpageUID);
					}
				}
			}

		}
	}

	public void put(String key, CustomImageEntry entry) {
		// An existing entry under the key is never replaced, and a null entry is ignored.
		if (get(key) == null && entry != null) {
			cache.put(key, entry);
		}
	}

}
