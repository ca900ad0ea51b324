/*
 * Receives the uri of a picked image and queues its loading. Kind 0 serves ImageCacheHolder and
 * every other kind ImageAttachmentHolder, each queuing a BitmapLoadTask of the matching kind. The
 * file name is a hash of the uri string plus .png. Picking the same uri again gives the same name,
 * and that pick is ignored when the name is already among the form's files.
 */
package feedback.ui;

import android.content.Context;
import android.net.Uri;

import androidx.activity.result.ActivityResultCallback;

import com.ixtafen.feedback.internal.FeedbackForm;
import com.ixtafen.feedback.internal.FeedbackMainPage;
import com.ixtafen.feedback.internal.ImageAttachmentHolder;
import com.ixtafen.feedback.internal.ImageCacheHolder;

import java.nio.charset.StandardCharsets;

public final class ImagePickedCallback implements ActivityResultCallback<Uri> {
    public final int kind;
    public final Object owner;
    public final Context context;
    public final FeedbackMainPage.ImageSlot page;
    /**
     * Passed on as the load task's request id.
     */
    public final int mode;

    public ImagePickedCallback(Object owner, Context context, FeedbackMainPage.ImageSlot page, int mode, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.context = context;
        this.page = page;
        this.mode = mode;
    }

    @Override
    public void onActivityResult(Uri uri) {
        switch (kind) {
            case 0:
                ImageCacheHolder holder = (ImageCacheHolder) owner;
                FeedbackMainPage.ImageSlot page = this.page;
                int requestCode = mode;
                // A null uri means nothing was picked, so nothing is queued.
                if (uri == null) {
                    return;
                }
                // The name depends only on the uri text, not the image bytes, so one picture
                // reached through two different uris is attached twice.
                String filename = FeedbackImageUtils.hashName(uri.toString().getBytes(StandardCharsets.UTF_8)) + ".png";
                // Skip images that are already attached
                for (FeedbackForm.FormFile attachment : holder.controller.store.files) {
                    if (attachment.name.equals(filename)) {
                        return;
                    }
                }
                // Loading runs on the controller's executor with the same context and slot this
                // callback was built with.
                holder.controller.executor.execute(new BitmapLoadTask(holder, filename, context, page, requestCode, uri, 0));
                break;
            default:
                ImageAttachmentHolder holder2 = (ImageAttachmentHolder) owner;
                FeedbackMainPage.ImageSlot page2 = this.page;
                int requestCode2 = mode;
                if (uri == null) {
                    return;
                }
                String filename2 = FeedbackImageUtils.hashName(uri.toString().getBytes(StandardCharsets.UTF_8)) + ".png";
                for (FeedbackForm.FormFile attachment2 : holder2.controller.store.files) {
                    if (attachment2.name.equals(filename2)) {
                        return;
                    }
                }
                holder2.controller.executor.execute(new BitmapLoadTask(holder2, filename2, context, page2, requestCode2, uri, 1));
                break;
        }
    }
}
