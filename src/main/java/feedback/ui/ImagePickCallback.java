/*
 * Receives the Uri of a picked image for a feedback page and starts loading it as a screenshot. A
 * null Uri, as when the pick is cancelled, is ignored. The file name is a hash of the Uri string
 * plus ".png", so picking the same Uri again gives the same name. If the session already holds a
 * screenshot with that name, nothing is loaded. Otherwise a load task goes to the background
 * executor.
 */
package feedback.ui;

import android.content.Context;
import android.net.Uri;

import androidx.activity.result.ActivityResultCallback;

import com.ixtafen.feedback.internal.FeedbackInfo;
import com.ixtafen.feedback.internal.FeedbackMainPage;
import com.ixtafen.feedback.internal.FeedbackPageController;

import java.nio.charset.StandardCharsets;

public final class ImagePickCallback implements ActivityResultCallback<Uri> {
	
	public final FeedbackPageController session;
	public final Context context;
	public final int requestCode;
	public final FeedbackMainPage.ShotCard page;
	
	public ImagePickCallback(FeedbackPageController presenter, Context context, FeedbackMainPage.ShotCard page, int requestCode) {
		this.session = presenter;
		this.context = context;
		this.page = page;
		this.requestCode = requestCode;
	}
	
	@Override
	public void onActivityResult(Uri uri) {
		FeedbackPageController s = this.session;
		Context ctx = this.context;
		FeedbackMainPage.ShotCard page = this.page;
		int requestCode = this.requestCode;
		if (uri != null) {
			String name = ViewUtils.toHashString(uri.toString().getBytes(StandardCharsets.UTF_8)) + ".png";
			for(FeedbackInfo.ScreenshotFile file : s.model.session.screenshots) {
				// Stops a duplicate before any background work starts.
				if (file.name.equals(name)) return;
			}
			s.model.executors.runInBackground(new BitmapLoadRunnable(s, name, ctx, page, requestCode, uri));
		}
	}
}
