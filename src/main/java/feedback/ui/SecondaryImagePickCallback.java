/*
 * Receives the Uri of a picked image for the select controller. A null Uri is ignored. The
 * screenshot name is the hash of the Uri string with ".png" appended, and a name already in the
 * session's screenshots stops the pick with no work done. Otherwise the bitmap is loaded by a
 * background task.
 */
package feedback.ui;

import android.content.Context;
import android.net.Uri;

import androidx.activity.result.ActivityResultCallback;

import com.ixtafen.feedback.internal.FeedbackInfo;
import com.ixtafen.feedback.internal.FeedbackMainPage;
import com.ixtafen.feedback.internal.FeedbackSelectController;

import java.nio.charset.StandardCharsets;

public final class SecondaryImagePickCallback implements ActivityResultCallback<Uri> {
	
	public final FeedbackSelectController session;
	public final Context context;
	public final int requestCode;
	public final FeedbackMainPage.ShotCard page;
	
	public SecondaryImagePickCallback(FeedbackSelectController presenter, Context context, FeedbackMainPage.ShotCard page, int requestCode) {
		this.session = presenter;
		this.context = context;
		this.page = page;
		this.requestCode = requestCode;
	}
	
	@Override
	public void onActivityResult(Uri uri) {
		FeedbackSelectController s = this.session;
		Context ctx = this.context;
		FeedbackMainPage.ShotCard page = this.page;
		int requestCode = this.requestCode;
		if (uri != null) {
			String name = ViewUtils.toHashString(uri.toString().getBytes(StandardCharsets.UTF_8)) + ".png";
			for(FeedbackInfo.ScreenshotFile file : s.model.session.screenshots) {
				// Identical Uris hash to identical names, so a repeat pick returns here.
				if (file.name.equals(name)) return;
			}
			s.model.executors.runInBackground(new SecondaryBitmapLoadRunnable(s, name, ctx, page, requestCode, uri));
		}
	}
}
