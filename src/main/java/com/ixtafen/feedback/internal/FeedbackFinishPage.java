/*
 * Last page of the feedback flow: once inflated it exposes its finish button and animation view
 * through getters that fail if called before inflation, and its refresh does nothing.
 */
package com.ixtafen.feedback.internal;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.ixtafen.android.feedback.R;
import com.ixtafen.feedback.view.FeedbackAnimView;

import java.util.Objects;

import feedback.ui.FeedbackPage;

public class FeedbackFinishPage extends RelativeLayout implements FeedbackPage {

    public static final int DEFAULT_STATE = 0;

    public Button finishButton;
    public FeedbackAnimView animView;

    public FeedbackFinishPage(Context context, AttributeSet set) {
        super(context, set);
    }

    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();

        // Both lookups throw a NullPointerException if the inflated layout lacks either id, so a
        // mismatched layout fails during inflation.
        finishButton = Objects.requireNonNull(findViewById(R.id.feedback_finish_button), "View is null");
        animView = Objects.requireNonNull(findViewById(R.id.feedback_finish_anim), "View is null");
    }

    @Override
    public int getLayoutId() {
        return R.layout.feedback_page_finish;
    }

    @NonNull
    @Override
    public final View getView() {
        return this;
    }

    @Override
    public final void refresh() {
    }

    @NonNull
    public FeedbackAnimView getAnimView() {
        // The field is null until onFinishInflate has run; the check turns early access into an
        // exception with an explanatory message.
        return Objects.requireNonNull(animView, "Call must be after onFinishInflate.");
    }

    @NonNull
    public Button getFinishButton() {
        return Objects.requireNonNull(finishButton, "Call must be after onFinishInflate.");
    }

}
