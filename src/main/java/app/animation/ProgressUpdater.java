/*
 * Animator update listener that stores each animated Float into the u field of one fixed
 * FeedbackAnimView, then invalidates the view so the new value is drawn.
 */
package app.animation;

import android.animation.ValueAnimator;

import com.ixtafen.feedback.view.FeedbackAnimView;

public final class ProgressUpdater implements ValueAnimator.AnimatorUpdateListener {
    public final FeedbackAnimView view;

    public ProgressUpdater(FeedbackAnimView view) {
        this.view = view;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animator) {
        FeedbackAnimView view = this.view;
        view.u = (Float) animator.getAnimatedValue();
        view.invalidate();
    }
}
