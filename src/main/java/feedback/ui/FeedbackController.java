/*
 * Holds one feedback dialog's state: the task runner, one tracked pending task, a four-bitmap
 * cache, the form and the host style and callback. Every dismissal cancels the pending task. Only
 * a real finish shuts the runner down, decides whether the shared session keeps the form and
 * notifies the callback. hideButtonAndAnimate starts the animation and hands the rest to a
 * background runnable.
 */
package feedback.ui;

import android.content.Context;
import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixtafen.feedback.internal.FeedbackInfo;
import com.ixtafen.feedback.view.FeedbackAnimView;

import java.util.Objects;
import java.util.concurrent.Future;

import app.feedback.FeedbackHelper;

public final class FeedbackController {
	@NonNull
	public final TaskRunner executors = new TaskRunner();

	/**
	 * Only one task is tracked; FeedbackPresenter cancels and clears the old one before submitting
	 * another, as onDismissed does.
	 */
	public Future<?> pendingTask;

	@Nullable
	public final FeedbackHelper.FeedbackCallback listener;

	@NonNull
	public final FeedbackHelper.Style callback;

	@NonNull
	public final String sessionId;

	@NonNull
	public final FeedbackInfo session;
	
	
	/**
	 * Starts at 1; FinishAnimTask sets it to 0 once a submission succeeds.
	 */
	public int state = 1;
	
	@NonNull
	public final FeedbackHttpClient lock = new FeedbackHttpClient();
	
	public final BitmapLruCache bitmapCache = new BitmapLruCache();
	
	
	public FeedbackController(@Nullable FeedbackHelper.FeedbackCallback listener,
			@NonNull FeedbackHelper.Style hostConfig,
			@NonNull String type,
			@NonNull FeedbackInfo store) {
		this.listener = listener;
		this.callback = hostConfig;
		this.sessionId = type;
		this.session = store;

		Objects.requireNonNull(hostConfig);
	}

	public final void onDismissed(boolean actuallyFinish) {
		Future<?> oldPending = this.pendingTask;
		if (oldPending != null) {
			this.pendingTask = null;
			oldPending.cancel(true);
		}
		
		if (actuallyFinish) {
			TaskRunner executor = this.executors;
			if (!executor.executor.isShutdown()) {
				executor.executor.shutdownNow();
			}
			
			// Keep the form only when it has a type that needs input and some content
			FeedbackInfo store = this.session;
			// Since && binds tighter, the form is dropped when no reason is chosen, when detail is
			// not required, or when description and screenshots are both empty. A form with a
			// reason, requiresDetail true, no description and one screenshot is kept.
			if (store.selectedReasonId == null || !store.requiresDetail || store.description == null && store.screenshots.isEmpty()) {
				FeedbackCache.InstanceHolder.INSTANCE.session = null;
			}
			
			FeedbackHelper.FeedbackCallback listener = this.listener;
			if (listener != null) {
				listener.feedback();
			}
		}
	}

	
	public final void hideButtonAndAnimate(Button button, FeedbackAnimView animView, Runnable onFinished, boolean dismissOnDone) {
		button.setVisibility(View.INVISIBLE);
		animView.setVisibility(View.VISIBLE);
		animView.play();

		Context context = animView.getContext();
		this.executors.runInBackground(new FinishAnimRunnable(this, dismissOnDone, context.getApplicationContext(), animView, onFinished, button));
	}
}
