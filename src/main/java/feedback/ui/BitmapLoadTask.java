/*
 * Loads one picked image on a worker thread and reports it to the image holder that asked for it.
 * Kind 0 serves ImageCacheHolder and every other kind ImageAttachmentHolder, and both branches
 * look in the same order. They try the controller's in-memory bitmap cache by file name, then the
 * image cached on disk, then copy the uri's content into the image file and decode it. A hit from
 * either cache reports a null file, while a fresh copy reports the file it wrote.
 */
package feedback.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import com.ixtafen.feedback.internal.FeedbackMainPage;
import com.ixtafen.feedback.internal.ImageAttachmentHolder;
import com.ixtafen.feedback.internal.ImageCacheHolder;

import java.io.File;
import java.io.IOException;

public final class BitmapLoadTask implements Runnable {
    public final int kind;
    public final Object owner;
    public final String fileName;
    public final Context context;
    public final FeedbackMainPage.ImageSlot page;
    /**
     * Passed through unchanged to onImageLoaded.
     */
    public final int requestId;
    public final Uri uri;

    public BitmapLoadTask(Object owner, String fileName, Context context, FeedbackMainPage.ImageSlot page, int requestId, Uri uri, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.fileName = fileName;
        this.context = context;
        this.page = page;
        this.requestId = requestId;
        this.uri = uri;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0:
                ImageCacheHolder holder = (ImageCacheHolder) owner;
                String fileName = this.fileName;
                Context context = this.context;
                FeedbackMainPage.ImageSlot page = this.page;
                int requestCode = this.requestId;
                Uri uri = this.uri;
                // The in-memory cache keeps only four bitmaps, so a miss here is common and the
                // disk lookup follows.
                Bitmap bitmap = holder.controller.bitmapCache.get(fileName);
                // Use the memory or disk cache first, then decode from the picked uri
                try {
                    if (bitmap == null) {
                        bitmap = FeedbackImageUtils.loadCachedBitmap(context, fileName);
                    }
                    if (bitmap != null) {
                        holder.onImageLoaded(page, bitmap, fileName, requestCode, null);
                        return;
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }

                try {
                    File outFile = FeedbackImageUtils.getImageFile(context, fileName, true);
                    bitmap = FeedbackImageUtils.copyAndDecode(context, uri, outFile);
                    // A null decode reports nothing, so the holder gets no callback for an image
                    // that could not be read.
                    if (bitmap != null) {
                        holder.onImageLoaded(page, bitmap, fileName, requestCode, outFile);
                    }
                } catch (IOException e) {
                    // A failed copy is printed and likewise leaves the holder without a callback.
                    e.printStackTrace();
                }
                break;
            default:
                // Same sequence as kind 0, for the attachment holder.
                ImageAttachmentHolder holder2 = (ImageAttachmentHolder) owner;
                String fileName2 = this.fileName;
                Context context2 = this.context;
                FeedbackMainPage.ImageSlot page2 = this.page;
                int requestCode2 = this.requestId;
                Uri uri2 = this.uri;
                Bitmap bitmap2 = holder2.controller.bitmapCache.get(fileName2);
                try {
                    if (bitmap2 == null) {
                        bitmap2 = FeedbackImageUtils.loadCachedBitmap(context2, fileName2);
                    }
                    if (bitmap2 != null) {
                        holder2.onImageLoaded(page2, bitmap2, fileName2, requestCode2, null);
                        return;
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }

                try {
                    File outFile = FeedbackImageUtils.getImageFile(context2, fileName2, true);
                    bitmap2 = FeedbackImageUtils.copyAndDecode(context2, uri2, outFile);
                    if (bitmap2 != null) {
                        holder2.onImageLoaded(page2, bitmap2, fileName2, requestCode2, outFile);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                break;
        }
    }
}
