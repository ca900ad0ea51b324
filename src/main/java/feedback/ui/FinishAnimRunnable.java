/*
 * Submits the session from a background thread together with the outcome flag and the device id.
 * On success it resets the presenter state, clears the cached session so the next dialog starts
 * fresh, and stops the animation before running the completion callback on the main thread. On
 * failure or IOException it stops the animation and shows a toast. About 1200 ms later it restores
 * the button and hides the animation, so the user can retry.
 */
package feedback.ui;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.ixtafen.android.telemetry.DeviceIdentifier;
import com.ixtafen.android.feedback.R;
import com.ixtafen.feedback.internal.FeedbackRequests;
import com.ixtafen.feedback.view.FeedbackAnimView;


import java.io.IOException;

/**
 * 在后台提交反馈，再回到主线程更新动画
 */
public final class FinishAnimRunnable implements Runnable {

	public final FeedbackController presenter;
	public final boolean success;
	public final Context context;
	public final FeedbackAnimView animView;
	public final Runnable onDone;
	public final Button button;
	
	public FinishAnimRunnable(FeedbackController presenter, boolean success, Context context, FeedbackAnimView animView, Runnable onDone, Button button) {
		this.presenter = presenter;
		this.success = success;
		this.context = context;
		this.animView = animView;
		this.onDone = onDone;
		this.button = button;
	}

	@Override
	public void run() {
		FeedbackController p = this.presenter;
		boolean success = this.success;
		Context ctx = this.context;
		FeedbackAnimView animView = this.animView;
		Runnable onDone = this.onDone;
		Button button = this.button;
		try {
			// Takes the presenter's lock, presumably so that the session is not changed during
			// submission.
			if (FeedbackRequests.submitFeedback(p.lock, p.session, success, DeviceIdentifier.getIdentifier(ctx).id)) {
				p.state = 0;
				// Without this, the next dialog would resume and resubmit the same session.
				FeedbackCache.InstanceHolder.INSTANCE.session = null;
				p.executors.runOnMainThread(() -> {
					animView.stopAnimation();
					onDone.run();
				});
				return;
			}
		} catch(IOException e) {
			e.printStackTrace();
		}
		p.executors.runOnMainThread(() -> {
			animView.stopAnimation();
			Toast.makeText(ctx, R.string.feedback_submit_failed, Toast.LENGTH_SHORT).show();
		});
		// The delay is counted from posting. The handler's thread then runs the restore.
		p.executors.handler.postDelayed(() -> {
			button.setVisibility(View.VISIBLE);
			animView.setVisibility(View.INVISIBLE);
		}, 1200);
	}
}
