/*
 * Builds and swaps the feedback dialog's pages inside one container and wires them to a
 * controller. Construction works against the process-wide FeedbackSession: the first presenter
 * clears the image cache directory, each presenter registers itself by weak reference, and the
 * saved form is reused or a new one created and saved back. If the session has no entries, a
 * loading task is submitted. The first page is the main page for the saved form's type, or else
 * the start page.
 */
package feedback.ui;

import android.content.Context;
import android.content.res.Configuration;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;
import androidx.core.util.Consumer;
import androidx.core.widget.NestedScrollView;

import com.ixtafen.android.feedback.R;
import com.ixtafen.feedback.FeedbackLifecycleFragment;
import com.ixtafen.feedback.internal.FeedbackEntry;
import com.ixtafen.feedback.internal.FeedbackFinishPage;
import com.ixtafen.feedback.internal.FeedbackForm;
import com.ixtafen.feedback.internal.FeedbackMainPage;
import com.ixtafen.feedback.internal.FeedbackStartPage;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Objects;
import java.util.concurrent.Future;

import dialog.FeedbackConfigHost;
import dialog.FeedbackDialog;
import tasks.PresenterTask;

public final class FeedbackPresenter implements View.OnClickListener {

    @NonNull
    public final FeedbackLifecycleFragment fragment;
    @NonNull
    public final FeedbackController controller;
    @NonNull
    public final FeedbackDialog dialog;
    @NonNull
    public final FrameLayout pageContainer;
    public final boolean fullScreen;
    public final ArrayList mainPages;

    public volatile boolean cancelled;
    public boolean animating = true;
    /**
     * Keyed by layout id; showMainPage stores the entry and its two flags here before showing the
     * page.
     */
    public final ArrayMap pageArgs = new ArrayMap<>();
    /**
     * Null until the first page is shown; showPage compares against it to skip reshowing the same
     * layout.
     */
    public FeedbackPage<?> currentPage = null;

    public FeedbackPresenter(@NonNull FeedbackDialog dialog,
                             @NonNull String type,
                             @NonNull String id,
                             @NonNull FeedbackLifecycleFragment fragment,
                             @NonNull FeedbackConfigHost.Config callback,
                             @Nullable FeedbackConfigHost.Listener listener,
                             boolean fullScreen) {
        this.dialog = dialog;
        this.fragment = fragment;
        this.fullScreen = fullScreen;
        this.mainPages = (ArrayList) FeedbackImageUtils.loadPages(dialog.getContext());
        View pageParent = dialog.findViewById(R.id.feedback_page_parent);
        Objects.requireNonNull(pageParent, "View is null");
        this.pageContainer = (FrameLayout) pageParent;
        FeedbackSession session = FeedbackSession.SessionHolder.INSTANCE;

        // Clear the image cache once per session
        Context context = dialog.getContext();
        // The flag lives in the singleton, so the directory is wiped only for the first presenter
        // in the process, not on each reopen.
        if (!session.initialized) {
            session.initialized = true;
            FeedbackSession.deleteRecursively(FeedbackImageUtils.getCacheDir(context));
        }

        session.presenterRef = new WeakReference<>(this);

        FeedbackForm savedStore = session.feedbackStore;
        FeedbackForm store = savedStore;
        if (store == null) {
            store = new FeedbackForm(dialog.getContext(), id, type);
        }
        session.feedbackStore = store;
        this.controller = new FeedbackController(listener, callback, id, store);

        View closeButton = dialog.findViewById(R.id.feedback_close);
        Objects.requireNonNull(closeButton, "View is null");
        closeButton.setOnClickListener(this);

        // A task is submitted only while the history is empty, and any earlier pending one is
        // cancelled first so the controller tracks just this one.
        if (session.history.isEmpty()) {
            Future<?> oldPending = controller.pendingTask;
            if (oldPending != null) {
                controller.pendingTask = null;
                oldPending.cancel(true);
            }
            FeedbackExecutor executor = controller.executor;
            controller.pendingTask = executor.service.submit(new androidx.activity.e_2(this, 23));
        }

        // Reopen the main page when the saved form's type is among the entries
        boolean showStart = true;
        // Reopening needs a saved form with a type and at least four history entries. A matching
        // entry passes its needsInput flag and ends the search, and no match leaves showStart
        // true.
        if (savedStore != null && session.history.size() >= 4 && savedStore.type != null) {
            ArrayList<FeedbackEntry> history = session.history;
            for (FeedbackEntry entry : history) {
                if (savedStore.type.equals(entry.key)) {
                    showStart = false;
                    showMainPage(history.get(3), true, entry.needsInput);
                    break;
                }
            }
        }

        if (showStart) {
            int pageId = FeedbackStartPage.LAYOUT_ID;
            showPage(R.layout.feedback_page_start, null);
        }
    }

    @SuppressWarnings("unchecked")
    public final <T extends FeedbackPage<? extends View>> void showPage(@LayoutRes int pageId, @Nullable Consumer<T> onShow) {
        FeedbackPage<?> previousPage = currentPage;
        // Asking for the layout already shown does nothing, so a second showMainPage call updates
        // pageArgs without rebuilding the page.
        if (previousPage != null && previousPage.getLayoutId() == pageId) {
            return;
        }
        boolean scrollable = (pageId == R.layout.feedback_page_start);

        LayoutInflater inflater = this.dialog.getLayoutInflater();

        View content = inflater.inflate(pageId, this.pageContainer, false);

        View targetPage;
        // Only the start page, and only in landscape, is wrapped in a NestedScrollView; the page
        // itself, not the wrapper, still becomes current.
        if (content.getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE && scrollable) {
            NestedScrollView scrollView = new NestedScrollView(inflater.getContext());
            scrollView.addView(content);
            this.pageContainer.addView(scrollView);
            targetPage = content;
        } else {
            this.pageContainer.addView(content);
            targetPage = content;
        }
        // onShow runs before currentPage changes, so a consumer can still see the outgoing page
        // through the presenter.
        if (onShow != null) {
            onShow.accept((T) targetPage);
        }
        // The inflated root must be a FeedbackPage or this cast throws.
        currentPage = (FeedbackPage<?>) targetPage;

        // The first page appears without animation. Later swaps animate the old page out, with a
        // callback given the container and the old page, and animate the new one in.
        if (previousPage != null) {
            PageAnimator.animate(previousPage.getContentView(), (short) 3, new androidx.core.content.res.a_2(this.pageContainer, previousPage, 26));
            PageAnimator.animate(currentPage.getContentView(), (short) 1, null);
        }
    }

    @SuppressWarnings("unchecked")
    public final void showFinishPage() {
        int pageId = FeedbackFinishPage.LAYOUT_ID;
        showPage(R.layout.feedback_page_finish, new LayoutSizeConsumer(this));
    }

    public final void showMainPage(@NonNull FeedbackEntry entry, boolean dismiss, boolean uploadAttachment) {
        int pageId = FeedbackMainPage.LAYOUT_ID;
        this.pageArgs.put(R.layout.feedback_page_main, new Object[]{entry, dismiss, uploadAttachment});
        showPage(R.layout.feedback_page_main, null);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.feedback_close) {
            this.close();
        } else if (id == R.id.feedback_finish_button) {
            if (currentPage instanceof FeedbackFinishPage) {
                FeedbackFinishPage finishPage = (FeedbackFinishPage) this.currentPage;
                // The finish button acts only while the finish page is current, passing false for
                // dismissOnDone and a presenter task as the finish callback.
                this.controller.hideButtonAndAnimate(finishPage.getFinishButton(), finishPage.getAnimView(), new PresenterTask(this, 1), false);
            }
        }
    }

    public final void close() {
        this.dialog.dismiss();
    }
}
