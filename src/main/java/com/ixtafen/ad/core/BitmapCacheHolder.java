/*
 * Holds a process-wide bitmap memory cache sized at a seventh of the VM's maximum heap, plus a
 * Handler on the main looper for posting work to the UI thread.
 */
package com.ixtafen.ad.core;

import android.os.Handler;
import android.os.Looper;

public final class BitmapCacheHolder {
    public static final int cacheSize = (int) (Runtime.getRuntime().maxMemory() / 7);
    public static final BitmapCacheHolder instance= new BitmapCacheHolder();
    public static boolean ready = false;
    public static BitmapLruCache memoryCache;

    public final Handler mainHandler;

    public BitmapCacheHolder() {
        mainHandler = new Handler(Looper.getMainLooper());
        // Only the first construction creates the static cache; later instances reuse it.
        if (memoryCache == null) {
            memoryCache = new BitmapLruCache(cacheSize);
        }
    }

}
