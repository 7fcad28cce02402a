/*
 * Caches pictures in a LinkedHashMap kept in access order, so each get moves its entry to the end
 * and eviction takes from the front. get, put and clear are synchronized on the cache itself.
 */
package com.galnotor.common.pic;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * In-memory picture cache keyed by URL or path, least recently used entries dropped first once
 * it holds more than maxSize pictures. Dropped bitmaps are not recycled: a view may still show
 * them.
 */
public class ImageCache extends LinkedHashMap<String, PicEntityShow> {

    private final int mMaxSize;

    public ImageCache(int maxSize) {
        // The third argument, true, selects access order instead of insertion order.
        super(16, 0.75f, true);
        mMaxSize = maxSize;
    }

    @Override
    public synchronized PicEntityShow get(Object key) {
        return super.get(key);
    }

    @Override
    public synchronized PicEntityShow put(String key, PicEntityShow value) {
        return super.put(key, value);
    }

    @Override
    public synchronized void clear() {
        super.clear();
    }

    @Override
    protected boolean removeEldestEntry(Map.Entry<String, PicEntityShow> eldest) {
        // Checked after each put. With maxSize 20, the 21st picture evicts the least recently used
        // one, keeping the size at 20; with maxSize 0, every put is evicted at once.
        return size() > mMaxSize;
    }
}
