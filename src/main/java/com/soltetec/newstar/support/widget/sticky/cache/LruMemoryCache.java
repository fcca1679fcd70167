/*
 * Wraps an Android LruCache keyed by position; get and put do nothing, and get returns null, while
 * enabled is false. The 2097152 limit is passed as maxSize with the default sizeOf, so it bounds
 * the number of entries rather than their bytes.
 */
package com.soltetec.newstar.support.widget.sticky.cache;

import android.util.LruCache;

/**
 * Lru内存缓存
 */

public class LruMemoryCache<T> {

    private boolean enabled = true;
    private LruCache<Integer, T> cache;

    public LruMemoryCache() {
        createCache();
    }

    private void createCache() {
        int cacheSize = 1024 * 1024 * 2;

        cache = new LruCache<Integer, T>(cacheSize) {
            @Override
            protected void entryRemoved(boolean evicted, Integer key, T oldValue, T newValue) {
                super.entryRemoved(evicted, key, oldValue, newValue);
            }
        };
    }

    /**
     * 获取缓存
     */
    public T get(int position) {
        if (!enabled) return null;
        return cache.get(position);
    }

    /**
     * 设置缓存
     */
    public void put(int position, T value) {
        if (!enabled) return;
        cache.put(position, value);
    }
}
