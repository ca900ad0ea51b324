/*
 * Loads a picked image as a screenshot, off the main thread. It tries the page controller's
 * in-memory bitmap cache first, then a bitmap already stored on disk under the same name. Only if
 * both miss does it copy the picked Uri into a new image file and decode it. The bitmap is then
 * handed to addScreenshot.
 */
package feedback.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import com.ixtafen.feedback.internal.FeedbackMainPage;
import com.ixtafen.feedback.internal.FeedbackPageController;

import java.io.File;
import java.io.IOException;

public final class BitmapLoadRunnable implements Runnable {
	
	public final FeedbackPageController session;
	public final String fileName;
	public final Context context;
	public final FeedbackMainPage.ShotCard page;
	public final int requestCode;
	public final Uri imageUri;
	
	public BitmapLoadRunnable(FeedbackPageController presenter, String fileName, Context context, FeedbackMainPage.ShotCard page, int requestCode, Uri imageUri) {
		this.session = presenter;
		this.fileName = fileName;
		this.context = context;
		this.page = page;
		this.requestCode = requestCode;
		this.imageUri = imageUri;
	}
	
	@Override
	public void run() {
		Bitmap bitmap;
		FeedbackPageController s = this.session;
		String name = this.fileName;
		Context ctx = this.context;
		FeedbackMainPage.ShotCard page = this.page;
		int requestCode = this.requestCode;
		Uri imageUri = this.imageUri;
		bitmap = s.model.bitmapCache.get(name);
		try {
			// A memory hit skips disk entirely. On a miss, the file stored under this name is
			// tried.
			if (bitmap == null) {
				bitmap = ViewUtils.loadCachedBitmap(ctx, name);
			}
			if (bitmap != null) {
				// A null file argument marks a reused bitmap, where no new file was written. The
				// early return keeps the Uri copy from running.
				s.addScreenshot(page, bitmap, name, requestCode, null);
				return;
			}
		} catch(IOException e) {
			e.printStackTrace();
		}
		try {
			// The file is requested with the flag set to true, and the copy is decoded from it. If
			// decoding yields null, no screenshot is added.
			File outputFile = ViewUtils.getImageFile(ctx, name, true);
			bitmap = ViewUtils.copyAndDecode(ctx, imageUri, outputFile);
			if (bitmap != null) {
				s.addScreenshot(page, bitmap, name, requestCode, outputFile);
			}
		} catch(IOException e) {
			e.printStackTrace();
		}
	}
}
