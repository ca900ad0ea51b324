/*
 * Runs as a background task for one FeedbackDialogController and reaches the shared presenter
 * through it. It fetches the reasons with the presenter's lock and session id, clears the
 * presenter's pendingTask, and hands the list to the presenter's main-thread executor. The
 * dialog's dismissed flag is checked before the fetch and again after it.
 */
package feedback.ui;

import com.ixtafen.feedback.internal.FeedbackReason;
import com.ixtafen.feedback.internal.FeedbackRequests;

import java.io.IOException;
import java.util.List;

/**
 * Fetches the feedback reasons in the background, then on the main thread fills the shared cache
 * and refreshes the page shown. A dismissed dialog gets nothing.
 */
public final class FeedbackFetchTask implements Runnable {
    public final FeedbackDialogController dialog;

    public FeedbackFetchTask(FeedbackDialogController dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        FeedbackController presenter = dialog.presenter;
        try {
            // A dialog dismissed before the fetch starts skips the network call.
            if (dialog.dismissed) {
                return;
            }
            List<FeedbackReason> reasons = FeedbackRequests.fetchFeedbackTypes(presenter.lock, presenter.sessionId);
            // pendingTask is cleared both here and on the IOException path.
            presenter.pendingTask = null;
            // Checked again because the dialog may have closed while the fetch was running.
            if (!dialog.dismissed) {
                presenter.executors.runOnMainThread(() -> {
                    FeedbackCache cache = FeedbackCache.InstanceHolder.INSTANCE;
                    // The cache is replaced rather than merged, so it holds only the latest list.
                    cache.cacheEntries.clear();
                    cache.cacheEntries.addAll(reasons);
                    // currentPage may be null when no page is shown; the cache is still filled.
                    if (dialog.currentPage != null) {
                        dialog.currentPage.refresh();
                    }
                });
            }
        } catch (IOException e) {
            presenter.pendingTask = null;
            e.printStackTrace();
        }
    }
}
