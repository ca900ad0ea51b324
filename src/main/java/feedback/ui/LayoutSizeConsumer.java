/*
 * Prepares the finish page just before it becomes current: it wires the finish button to the
 * presenter and sizes the page from the page being left.
 */
package feedback.ui;

import android.view.ViewGroup;

import androidx.core.util.Consumer;

import com.ixtafen.feedback.internal.FeedbackFinishPage;
import com.ixtafen.feedback.internal.FeedbackMainPage;
import com.ixtafen.feedback.internal.FeedbackStartPage;

public final class LayoutSizeConsumer implements Consumer<FeedbackFinishPage> {
    public final FeedbackDialogController presenter;

    public LayoutSizeConsumer(FeedbackDialogController presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(FeedbackFinishPage page) {
        page.getFinishButton().setOnClickListener(presenter);
        // Because showPage runs this before updating currentPage, currentPage here is still the
        // outgoing page.
        if (presenter.fullScreen) {
            ViewGroup.LayoutParams layoutParams = page.getLayoutParams();
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            page.setLayoutParams(layoutParams);
        } else if (presenter.currentPage instanceof FeedbackMainPage) {
            ViewGroup.LayoutParams layoutParams = page.getLayoutParams();
            layoutParams.height = ((FeedbackMainPage) presenter.currentPage).getHeight();
            page.setLayoutParams(layoutParams);
        } else if (presenter.currentPage instanceof FeedbackStartPage) {
            // Full screen fills the parent and the main page's height is copied as is. From the
            // start page the height is scaled by 1.35 and truncated, so a 400 px start page gives
            // 540 px.
            float height = ((FeedbackStartPage) presenter.currentPage).getHeight();
            ViewGroup.LayoutParams layoutParams = page.getLayoutParams();
            layoutParams.height = (int) (height * 1.35f);
            page.setLayoutParams(layoutParams);
        }
    }
}
