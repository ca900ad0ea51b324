/*
 * Opens a FeedbackDialog on each click, after reusing or creating the activity's
 * FeedbackLifecycleFragment.
 */
package app.feedback;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.ixtafen.feedback.FeedbackLifecycleFragment;

public final class FeedbackClickListener implements View.OnClickListener {
    public final FragmentActivity activity;
    public final String feedbackId;
    public final String configKey;
    public final FeedbackHelper.Style style;
    public final FeedbackHelper.FeedbackCallback callback;

    public FeedbackClickListener(FragmentActivity activity, String feedbackId, FeedbackHelper.Style style) {
        this.activity = activity;
        this.feedbackId = feedbackId;
        // The key is fixed here and later passed into the dialog's subject parameter.
        this.configKey = "YOUR_FEEDBACK_APP_KEY";
        this.style = style;
        // The only constructor sets no callback, so dialogs opened from this listener get null for
        // it.
        this.callback = null;
    }

    @Override
    public final void onClick(View view) {
        FragmentActivity fragmentActivity = this.activity;
        String feedbackId = this.feedbackId;
        String configKey = this.configKey;
        FeedbackHelper.Style style = this.style;
        FeedbackHelper.FeedbackCallback feedbackCallback = this.callback;
        // Looked up on each click; an existing lifecycle fragment is reused, otherwise a new one
        // is added.
        FeedbackLifecycleFragment feedbackFragment = FeedbackHelper.getFeedbackFragment(fragmentActivity);
        FeedbackDialog presenterDialog = new FeedbackDialog(fragmentActivity, feedbackId, configKey, style, feedbackFragment, feedbackCallback);
        presenterDialog.show();
    }
}
