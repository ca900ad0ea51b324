package com.ixtafen.ad.core;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.widget.ImageView;

import androidx.annotation.WorkerThread;

/**
 * Decodes a card's local picture (a path or file:// URL; a video gives its first frame) off the UI
 * thread, keeps it in the bitmap cache and sets it on the view if the view still expects it.
 */
public final class ImageLoader {
    public static final ImageLoader instance = new ImageLoader();
    public static boolean destroyed = false;
    public static final BitmapLruCache cache = BitmapCacheHolder.memoryCache;

    @WorkerThread
    public void loadImage(String url, ImageView imageView) {
        if (destroyed || url == null) return;
        Bitmap bitmap = cache.get(url);
        if (bitmap == null) {
            String path = url.startsWith("file://") ? url.substring(7) : url;
            bitmap = BitmapFactory.decodeFile(path);
            if (bitmap == null) {
                MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                try {
                    retriever.setDataSource(path);
                    bitmap = retriever.getFrameAtTime();
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    try {
                        retriever.release();
                    } catch (Exception ignored) {
                    }
                }
            }
            if (bitmap == null) return;
            cache.put(url, bitmap);
        }
        Bitmap result = bitmap;
        BitmapCacheHolder.instance.mainHandler.post(() -> {
            if (!destroyed && url.equals(imageView.getTag())) imageView.setImageBitmap(result);
        });
    }
}
