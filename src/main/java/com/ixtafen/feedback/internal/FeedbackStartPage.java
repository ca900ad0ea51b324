/*
 * First page of the feedback flow: shows up to four reason buttons built from the reason list in
 * FeedbackCache, and switches its animation view between empty and content states. onFinishInflate
 * resolves the views and binds once, and refresh binds again against the cache as it is then.
 */
package com.ixtafen.feedback.internal;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixtafen.android.feedback.R;
import com.ixtafen.feedback.view.FeedbackAnimView;

import java.util.ArrayList;

import feedback.ui.FeedbackCache;
import feedback.ui.FeedbackClickHandler;
import feedback.ui.FeedbackDialogController;
import feedback.ui.FeedbackPage;
import feedback.ui.ViewUtils;

public final class FeedbackStartPage extends RelativeLayout implements FeedbackPage {

    public static final int DEFAULT_MODE = 0;

    public Button[] reasonButtons;
    public FeedbackAnimView animView;

    public FeedbackStartPage(Context context, @Nullable AttributeSet set) {
        super(context, set);
    }

    @NonNull
    public final <T extends View> T findView(@IdRes int id) {
        // Unlike the main page's lookup, a missing id here raises IllegalArgumentException.
        T view = findViewById(id);
        if (view == null) {
            throw new IllegalArgumentException("ID does not reference a View inside this View");
        }
        return view;
    }

    /**
     * 绑定初始Items
     */
    public final void bindReasons() {
        FeedbackCache cache = FeedbackCache.InstanceHolder.INSTANCE;
        FeedbackDialogController dialog = cache.getPage();
        // With no current page the buttons keep their current state.
        if (dialog == null) {
            return;
        }

        // The counter i indexes the four buttons, and incrementing it before the test stops the
        // loop after the fourth. Example: six entries bind buttons 0 to 3 and ignore the rest,
        // while two entries bind buttons 0 and 1 and leave 2 and 3 untouched.
        int i = 0;
        for (FeedbackReason selection : cache.cacheEntries) {
            // 修改选项按钮
            Button view = reasonButtons[i];
            view.setVisibility(VISIBLE);
            view.setText(ViewUtils.resolveText(dialog.feedbackHistory, selection.descriptions));
            view.setOnClickListener(new FeedbackClickHandler(selection, dialog, 1));

            if (++i >= 4) break;
        }
        // Switches to content whenever there are entries, since refresh can bind after the list
        // has been filled.
        if (!cache.cacheEntries.isEmpty()) {
            animView.showContent();
        }
    }

    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();

        // Edit mode returns before any lookup or cache access, so the layout preview never reads
        // FeedbackCache.
        if (isInEditMode()) {
            return;
        }

        reasonButtons = new Button[]{
                findView(R.id.feedback_reason_1),
                findView(R.id.feedback_reason_2),
                findView(R.id.feedback_reason_3),
                findView(R.id.feedback_reason_4)
        };
        animView = findView(R.id.feedback_start_anim);
        FeedbackCache cache = FeedbackCache.InstanceHolder.INSTANCE;
        if (cache.cacheEntries.isEmpty()) {
            animView.showEmpty();
        } else {
            animView.showContent();
        }

        bindReasons();
    }

    @Override
    public int getLayoutId() {
        return R.layout.feedback_page_start;
    }

    @NonNull
    @Override
    public final View getView() {
        return this;
    }

    @Override
    public final void refresh() {
        bindReasons();
    }

}
