package com.ixtafen.ad.core;

import android.graphics.Bitmap;
import android.util.LruCache;

public final class BitmapLruCache extends LruCache<String, Bitmap> {
    /**
     * @param maxSize for caches that do not override {@link #sizeOf}, this is
     *                the maximum number of entries in the cache. For all other caches,
     *                this is the maximum sum of the sizes of the entries in this cache.
     */
    public BitmapLruCache(int maxSize) {
        super(maxSize);
    }

    @Override
    public final void entryRemoved(boolean evicted, String key, Bitmap oldValue, Bitmap newValue) {
        super.entryRemoved(evicted, key, oldValue, newValue);
    }

    /**
     * Makes maxSize a byte total rather than an entry count. Null or recycled bitmaps count as 0.
     * Keep cached bitmaps unrecycled, because LruCache subtracts this value again on removal.
     */
    @Override
    public final int sizeOf(String key, Bitmap value) {
        return value != null && !value.isRecycled() ? value.getByteCount() : 0;
    }
}
