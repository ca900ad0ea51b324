/*
 * Tips page of the feedback flow: after inflation it resolves its four radio buttons, text input,
 * submit button and animation view. It shows the animation's empty state when FeedbackCache has no
 * pending requests and its content state otherwise. refresh does nothing, so that state is set
 * only at inflation.
 */
package com.ixtafen.feedback.internal;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatRadioButton;

import com.ixtafen.android.feedback.R;
import com.ixtafen.feedback.view.FeedbackAnimView;

import feedback.ui.FeedbackCache;
import feedback.ui.FeedbackPage;

public class FeedbackTipsPage extends RelativeLayout implements FeedbackPage {

    public FeedbackAnimView animView;

    public FeedbackTipsPage(Context context, AttributeSet set) {
        super(context, set);
    }

    @NonNull
    public final <T extends View> T findView(@IdRes int id) {
        // Throws IllegalArgumentException for an id not inside this view, so inflating a layout
        // that lacks any of the views looked up below fails at once.
        T view = findViewById(id);
        if (view == null) {
            throw new IllegalArgumentException("ID does not reference a View inside this View");
        }
        return view;
    }

    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();

        // The layout editor skips all lookups and cache access.
        if (isInEditMode()) {
            return;
        }

        AppCompatRadioButton reason1 = findView(R.id.feedback_reason_1);
        AppCompatRadioButton reason2 = findView(R.id.feedback_reason_2);
        AppCompatRadioButton reason3 = findView(R.id.feedback_reason_3);
        AppCompatRadioButton reason4 = findView(R.id.feedback_reason_4);
        animView = findView(R.id.feedback_tips_anim);
        EditText editText = findView(R.id.feedback_tips_user_input);
        Button submit = findView(R.id.feedback_submit);

        FeedbackCache cache = FeedbackCache.InstanceHolder.INSTANCE;
        if (cache.pendingRequests.isEmpty()) {
            animView.showEmpty();
        } else {
            animView.showContent();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.feedback_page_tips;
    }

    @NonNull
    @Override
    public final View getView() {
        return this;
    }

    @Override
    public final void refresh() {
    }

}
