/*
 * Animator update listener whose behaviour is fixed by the mode given to the constructor. Mode 0
 * copies each animated Float into a FeedbackAnimView and redraws it. Any other mode casts the
 * target to FloatingContainer and passes it, with the animator, to ThumbnailInAppImpl.c.
 */
package app.animation;

import android.animation.ValueAnimator;
import android.view.View;

import com.ixtafen.feedback.view.FeedbackAnimView;
import com.mobilefuse.sdk.ad.rendering.FloatingContainer;
import com.mobilefuse.sdk.vast.ext.thumbnail.impl.ThumbnailInAppImpl;

public final class AnimationUpdater implements ValueAnimator.AnimatorUpdateListener {
    public final int mode;
    public final View target;

    public AnimationUpdater(View target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animator) {
        switch (mode) {
            case 0:
                // A mode 0 listener must wrap a FeedbackAnimView, or this cast throws
                // ClassCastException on the first frame.
                FeedbackAnimView view = (FeedbackAnimView) target;
                view.t = (Float) animator.getAnimatedValue();
                view.invalidate();
                break;
            default:
                ThumbnailInAppImpl.c(
                        (FloatingContainer) target,
                        animator
                );
                break;
        }
    }
}
