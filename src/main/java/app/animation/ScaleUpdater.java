/*
 * Animator update listener that stores each animated Float into the w field of one fixed
 * FeedbackAnimView, then invalidates the view so the new value is drawn.
 */
package app.animation;

import android.animation.ValueAnimator;

import com.ixtafen.feedback.view.FeedbackAnimView;

public final class ScaleUpdater implements ValueAnimator.AnimatorUpdateListener {
    public final FeedbackAnimView view;

    public ScaleUpdater(FeedbackAnimView view) {
        this.view = view;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animator) {
        FeedbackAnimView view = this.view;
        view.w = (Float) animator.getAnimatedValue();
        view.invalidate();
    }
}
