package feedback.ui;

import android.content.Context;
import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixtafen.feedback.internal.FeedbackForm;
import com.ixtafen.feedback.view.FeedbackAnimView;

import java.util.Objects;
import java.util.concurrent.Future;

import dialog.FeedbackConfigHost;

/**
 * Per-presenter state: the executor, decoded bitmaps, the form being edited and the listener told
 * when feedback finishes.
 */
public final class FeedbackController {
	@NonNull
	public final FeedbackExecutor executor = new FeedbackExecutor();

	public Future<?> pendingTask;

	@Nullable
	public final FeedbackConfigHost.Listener listener;

	@NonNull
	public final FeedbackConfigHost.Config hostConfig;

	@NonNull
	public final String sessionId;

	@NonNull
	public final FeedbackForm store;
	
	
	public int state = 1;
	
	@NonNull
	public final FeedbackHttpClient stateHolder = new FeedbackHttpClient();
	
	public final BitmapLruCache bitmapCache = new BitmapLruCache();
	
	
	public FeedbackController(@Nullable FeedbackConfigHost.Listener listener,
			@NonNull FeedbackConfigHost.Config hostConfig,
			@NonNull String type,
			@NonNull FeedbackForm store) {
		this.listener = listener;
		this.hostConfig = hostConfig;
		this.sessionId = type;
		this.store = store;

		Objects.requireNonNull(hostConfig);
		// Clears any callback that a form reused from the session still holds.
		store.callback = null;
	}

	/**
	 * Always cancels the pending task. Only with actuallyFinish does it shut down the executor,
	 * drop an empty form and notify the listener. After shutdownNow the executor takes no more
	 * work.
	 */
	public final void finish(boolean actuallyFinish) {
		Future<?> oldPending = this.pendingTask;
		if (oldPending != null) {
			this.pendingTask = null;
			oldPending.cancel(true);
		}
		
		if (actuallyFinish) {
			FeedbackExecutor executor = this.executor;
			if (!executor.service.isShutdown()) {
				executor.service.shutdownNow();
			}
			
			// Keep the form only when it has a type that needs input and some content
			FeedbackForm store = this.store;
			if (store.type == null || !store.needsInput || store.message == null && store.files.isEmpty()) {
				FeedbackSession.SessionHolder.INSTANCE.feedbackStore = null;
			}
			
			FeedbackConfigHost.Listener listener = this.listener;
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
		// token is read now, before the task starts. With no token, the session form is dropped
		// right away while submission still runs.
		boolean clearStore = (store.token == null);
		this.executor.execute(new FinishAnimTask(this, dismissOnDone, context.getApplicationContext(), animView, onFinished, button));

		if (clearStore) {
			FeedbackSession.SessionHolder.INSTANCE.feedbackStore = null;
		}
	}
}
