/*
 * Drives the pages inside the feedback dialog. It uses the process-wide cache to share one session
 * across dialog openings, to fetch reasons in the background when none are cached, and to restore
 * a previously chosen reason. Pages are swapped by showPage, which animates the old page out and
 * the new one in. Arguments for the main page are staged in pendingPages before it is shown. Close
 * and finish clicks come back through onClick.
 */
package feedback.ui;

import android.content.Context;
import android.content.res.Configuration;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;
import androidx.core.util.Consumer;
import androidx.core.widget.NestedScrollView;

import app.feedback.FeedbackDialog;
import app.feedback.FeedbackHelper;

import com.ixtafen.android.feedback.R;
import com.ixtafen.feedback.FeedbackLifecycleFragment;
import com.ixtafen.feedback.internal.FeedbackFinishPage;
import com.ixtafen.feedback.internal.FeedbackInfo;
import com.ixtafen.feedback.internal.FeedbackMainPage;
import com.ixtafen.feedback.internal.FeedbackReason;
import com.ixtafen.feedback.internal.FeedbackStartPage;
import com.ixtafen.feedback.view.FeedbackAnimView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Objects;
import java.util.concurrent.Future;

/**
 * Feedback对话框对象视图
 */
public final class FeedbackDialogController implements View.OnClickListener {
	
	/**
	 * The page now in the container. It is null until the first showPage call.
	 */
	public FeedbackPage<?> currentPage = null;
	public final ArrayList feedbackHistory;
	public final FeedbackController presenter;
	public final FeedbackDialog dialog;
	public final FrameLayout pageContainer;
	public final boolean fullScreen;
	/**
	 * Arguments staged per layout id. The main page entry is put here before that layout is shown.
	 */
	public final ArrayMap<Integer, Object[]> pendingPages = new ArrayMap<>();
	public final FeedbackLifecycleFragment fragment;
	public volatile boolean dismissed;
    public boolean enabled = true;
	
	public FeedbackDialogController(@NonNull FeedbackDialog dialog, @NonNull String source, @NonNull String feedbackKey, @NonNull FeedbackLifecycleFragment fragment, @NonNull FeedbackHelper.Style callback, @Nullable FeedbackHelper.FeedbackCallback listener, boolean fullScreen) {
        this.fullScreen = fullScreen;
        this.dialog = dialog;
		this.fragment = fragment;
        // Submitted history for this context, loaded when the controller is created.
        this.feedbackHistory = (ArrayList) ViewUtils.loadHistory(dialog.getContext());
		View parent = dialog.findViewById(R.id.feedback_page_parent);
		// The dialog layout must contain the page parent and close views. If either is missing,
		// construction fails with NullPointerException.
		Objects.requireNonNull(parent, "View is null");
		this.pageContainer = (FrameLayout) parent;
		FeedbackCache sess = FeedbackCache.InstanceHolder.INSTANCE;
		Context context = dialog.getContext();
		if(!sess.initialized) {
			// 首次打开时清理上次遗留的图片目录
			sess.initialized = true;
			FeedbackCache.deleteRecursively(ViewUtils.getImageDir(context));
		}
		// Registers this controller as the live dialog. The earlier one, if any, is replaced.
		sess.pageRef = new WeakReference<>(this);
		FeedbackInfo cached = sess.session;
		FeedbackInfo info;
		// Reuses the cached session if one exists, so unfinished input carries over. Otherwise a
		// new session is created and stored in the cache.
		if(cached == null) {
			info = new FeedbackInfo(dialog.getContext(), feedbackKey, source);
		} else {
			info = cached;
		}
		sess.session = info;
		this.presenter = new FeedbackController(listener, callback, feedbackKey, info);
		View close = dialog.findViewById(R.id.feedback_close);
		Objects.requireNonNull(close, "View is null");
		close.setOnClickListener(this);
		// With no cached reasons, any task still pending on the presenter is cancelled before a
		// fetch task is submitted, so at most one fetch is tracked.
		if(sess.cacheEntries.isEmpty()) {
			Future<?> pendingTask = this.presenter.pendingTask;
			if(pendingTask != null) {
				this.presenter.pendingTask = null;
				pendingTask.cancel(true);
			}
			TaskRunner runner = this.presenter.executors;
			FeedbackFetchTask task = new FeedbackFetchTask(this);
			this.presenter.pendingTask = runner.executor.submit(task);
		}
		// Restoring needs a cached session, a recorded reason id and at least four entries,
		// because index 3 is read below.
		if(cached != null && sess.cacheEntries.size() >= 4) {
			String selectedId = cached.selectedReasonId;
			if(selectedId != null) {
				ArrayList<FeedbackReason> cacheEntries = sess.cacheEntries;
				Iterator<FeedbackReason> iterator = cacheEntries.iterator();
				while(true) {
					// If the id matches no entry, the start page is shown instead.
					if (!iterator.hasNext()) {
						int mode = FeedbackStartPage.DEFAULT_MODE;
						showPage(R.layout.feedback_page_start, null);
						break;
					}
					FeedbackReason next = iterator.next();
					if(selectedId.equals(next.id)) {
						boolean flag = next.terminal;
						// Shows the entry at index 3 as historical, carrying the terminal flag of
						// the matched entry.
						showMainPage(cacheEntries.get(3), true, flag);
						break;
					}
				}
				// The return skips the default start page below.
				return;
			}
		}
		int mode = FeedbackStartPage.DEFAULT_MODE;
		showPage(R.layout.feedback_page_start, null);
	}
	
	/**
	 * Does nothing if the requested layout is already showing. The inflated root must implement
	 * FeedbackPage, or the cast throws. The initializer runs before the new page becomes current.
	 */
	@SuppressWarnings("unchecked")
	public <T extends FeedbackPage<? extends View>> void showPage(@LayoutRes int layoutId, @Nullable Consumer<T> initializer) {
		FeedbackPage<?> currentPage = this.currentPage;
		if(currentPage != null && currentPage.getLayoutId() == layoutId) {
			return;
		}
		boolean startPage = layoutId == R.layout.feedback_page_start;
		LayoutInflater inflater = this.dialog.getLayoutInflater();
		ViewGroup container = this.pageContainer;
		// Inflated without attaching, so it can be wrapped before it is added.
		View view = inflater.inflate(layoutId, container, false);
		FeedbackPage<?> pageContent;
		// Only the start page in landscape is wrapped. Removal later unwraps by checking for a
		// NestedScrollView parent.
		if(view.getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE && startPage) {
			// 横屏时起始页放进可滚动的容器
			NestedScrollView scrollView = new NestedScrollView(inflater.getContext());
			scrollView.addView(view);
			container.addView(scrollView);
			pageContent = (FeedbackPage<?>) view;
		} else {
			container.addView(view);
			pageContent = (FeedbackPage<?>) view;
		}
		if(initializer != null) {
			initializer.accept((T) pageContent);
		}
		this.currentPage = pageContent;
		// The first page appears without animation. After that, the old page animates out with
		// code 3 and is removed when done, and the new one animates in with code 1.
		if(currentPage != null) {
			FrameLayout pageContainer = this.pageContainer;
			ViewSwitcher.animate(currentPage.getView(), (short) 3, () -> {
				View oldView = currentPage.getView();
				// Removes the scroll wrapper when there is one, so that no empty container is left
				// behind.
				pageContainer.removeView(oldView.getParent() instanceof NestedScrollView ? (View) oldView.getParent() : oldView);
			});
			ViewSwitcher.animate(pageContent.getView(), (short) 1, null);
		}
	}
	
	public void showFinishPage() {
		int mode = FeedbackFinishPage.DEFAULT_STATE;
		showPage(R.layout.feedback_page_finish, new LayoutSizeConsumer(this));
	}

	/**
	 * If the main page is already current, showPage returns early, yet the staged arguments are
	 * still replaced.
	 */
	public void showMainPage(@NonNull FeedbackReason factor, boolean isHistorical, boolean requiresDetail) {
		int mode = FeedbackMainPage.DEFAULT_MODE;
		int layoutId = R.layout.feedback_page_main;
		this.pendingPages.put(layoutId, new Object[]{factor, isHistorical, requiresDetail});
		showPage(layoutId, null);
	}
	
	@Override
	public void onClick(View v) {
		int id = v.getId();
		if(id == R.id.feedback_close) {
			dismiss();
			return;
		}
		if(id == R.id.feedback_finish_button) {
			FeedbackPage<?> currentPage = this.currentPage;
			// Ignored unless the finish page is current. On success the dialog is dismissed once
			// the button animation finishes.
			if(currentPage instanceof FeedbackFinishPage) {
				FeedbackFinishPage finishPage = (FeedbackFinishPage) currentPage;
				Button finishButton = finishPage.getFinishButton();
				FeedbackAnimView animView = finishPage.getAnimView();
				presenter.hideButtonAndAnimate(finishButton, animView, this::dismiss, false);
			}
		}
	}
	
	public void dismiss() {
		dialog.dismiss();
	}
}
