/*
 * Turns touches on one view into either a swipe-to-dismiss gesture or a tap. A down records the
 * raw start point and, only when a dismiss callback exists, starts a VelocityTracker. Moves beyond
 * the touch slop switch into dragging: the view is translated and faded, and its own tap handling
 * is cancelled. On up, distance and fling speed decide whether the view flies off and collapses or
 * snaps back; an up that is not a swipe and lands near the view is sent to a custom layout element
 * or the controller as a tap. The gesture fields are shared across events and reset on up and
 * cancel, and controller callbacks are posted to the main-thread handler.
 */
package com.elvovia.ad;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.elvovia.ad.internal.ViewController;
import com.elvovia.ad.internal.ad.custom_layout.CustomLayoutElement;

public class SwipeDismissTouchListener implements View.OnTouchListener {
    // Cached ViewConfiguration and system-wide constant values
    public final int touchSlop;
    /**
     * Sixteen times the system minimum, so a fling only counts when it is much faster than the
     * platform's usual threshold.
     */
    public final int minFlingVelocity;
    public final int maxFlingVelocity;
    /**
     * Shared by the fly-off, snap-back and height-collapse animations.
     */
    public final long animDuration;

    // Fixed properties
    public final View view;
    public final Object tag;
    /**
     * Cast to CustomLayoutView.TapHandler when a tap is dispatched; when null, an up never counts
     * as a tap.
     */
    public final @Nullable TapCallback tapListener;
    /**
     * Cast to AdLayoutContainer.SwipeHandler inside posted tasks; when null, no tracker is
     * obtained, so every swipe branch is skipped.
     */
    public final @Nullable DismissCallback dismissListener;
    /**
     * Bound to the main looper so controller callbacks run on the UI thread, after the current
     * touch or animation callback returns.
     */
    public final Handler handler;

    /**
     * Has no methods; the listener reaches the tap handler's fields through a cast.
     */
    public interface TapCallback {
    }
    /**
     * Has no methods; the listener reaches the container's controllers through a cast.
     */
    public interface DismissCallback {
    }
    // Transient properties
    public float downX;
    public float downY;
    /**
     * Last drag delta; each incoming event is shifted by it so local coordinates stay relative to
     * the untranslated view. Must return to zero after a gesture.
     */
    public float dragX;
    public float dragY;
    /**
     * Becomes true once a move passes the slop and stays true until up or cancel; every dismiss
     * rule requires it.
     */
    public boolean isDragging;
    /**
     * Subtracted from the translation so the view does not jump by the slop distance when dragging
     * begins.
     */
    public int slopOffsetX;
    public int slopOffsetY;
    /**
     * Non-null only from a down to the following up or cancel, and only when a dismiss callback
     * exists; later branches use it as the "swipe is live" flag.
     */
    public VelocityTracker velocityTracker;

    public SwipeDismissTouchListener(
            View view,
            Object tag,
            @Nullable TapCallback tapListener,
            @Nullable DismissCallback dismissListener) {
        ViewConfiguration vc = ViewConfiguration.get(view.getContext());
        touchSlop = vc.getScaledTouchSlop();
        minFlingVelocity = vc.getScaledMinimumFlingVelocity() * 16;
        maxFlingVelocity = vc.getScaledMaximumFlingVelocity();
        animDuration = view.getContext().getResources().getInteger(
                android.R.integer.config_shortAnimTime);
        this.view = view;
        this.tag = tag;
        this.tapListener = tapListener;
        this.dismissListener = dismissListener;
        this.handler = new Handler(Looper.getMainLooper());
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Every case runs inside this try, so any exception is logged and the event reported as
        // unhandled. The offset below uses the drag from earlier events of the same gesture.
        try {
            // offset because the view is translated during swipe
            event.offsetLocation(dragX, dragY);

            // for height and width, 1 is used to avoid 0 division.
            final int viewWidth = Math.max(view.getWidth(), 1);
            // With width 0, viewWidth becomes 1, so the alpha ratios below cannot divide by zero.
            final int viewHeight = Math.max(view.getHeight(), 1);

            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN: {
                    downX = event.getRawX();
                    downY = event.getRawY();
                    if (dismissListener != null) {
                        velocityTracker = VelocityTracker.obtain();
                        velocityTracker.addMovement(event);
                    }
                    // Returning false lets the view's own onTouchEvent also see the down, so its
                    // pressed state and click handling start normally.
                    return false;
                }
                case MotionEvent.ACTION_UP: {
                    // Local coordinates, already shifted by the drag, used for the tap hit test
                    // below.
                    final float upX = event.getX();
                    final float upY = event.getY();
                    boolean handled = false;
                    if (dismissListener != null && velocityTracker != null) {
                        float deltaX = event.getRawX() - downX;
                        float deltaY = event.getRawY() - downY;
                        velocityTracker.addMovement(event);
                        // Units of 1000 give velocities in pixels per second, the same units as
                        // the fling limits.
                        velocityTracker.computeCurrentVelocity(1000);
                        float velocityX = velocityTracker.getXVelocity();
                        float velocityY = velocityTracker.getYVelocity();
                        float absVelocityX = Math.abs(velocityX);
                        float absVelocityY = Math.abs(velocityY);
                        // Distance rule: with width 300, viewWidth / 2 is the int 150, so a drag
                        // of 151 px on either side dismisses. Height works the same way on the
                        // vertical axis.
                        boolean shouldDismiss = false;
                        // a larger swipe can be dismissed only if it was dragging
                        if (Math.abs(deltaX) > viewWidth / 2 && isDragging) {
                            shouldDismiss = true;
                        }
                        if (Math.abs(deltaY) > viewHeight / 2 && isDragging) {
                            shouldDismiss = true;
                        }
                        // Both axes must lie within the fling range at once, so a purely
                        // horizontal fling with almost no vertical speed fails this test.
                        if (minFlingVelocity <= absVelocityX && absVelocityX <= maxFlingVelocity &&
                                minFlingVelocity <= absVelocityY && absVelocityY <= maxFlingVelocity &&
                                isDragging) {
                            // Checks that the velocity sign matches the drag sign. For example,
                            // deltaX -200 with velocityX -2000 gives true == true and dismisses; a
                            // drag left followed by a flick right gives false == true and does
                            // not.
                            boolean dismissedRight = velocityX < 0;
                            if (dismissedRight == deltaX < 0) {
                                shouldDismiss = true;
                            }
                            boolean dismissedBottom = velocityY < 0;
                            if (dismissedBottom == deltaY < 0) {
                                shouldDismiss = true;
                            }
                        }
                        if (shouldDismiss) {
                            // The view flies to twice its drag offset while fading out; the height
                            // collapse starts only when this animation ends.
                            view.animate()
                                    .translationX(deltaX * 2)
                                    .translationY(deltaY * 2)
                                    .alpha(0)
                                    .setDuration(animDuration)
                                    .setListener(new AnimatorListenerAdapter() {
                                        @Override
                                        public void onAnimationEnd(Animator animation) {
                                            try {
                                                SwipeDismissTouchListener.animateCollapse(SwipeDismissTouchListener.this);
                                            } catch (Throwable e) {
                                                AdLogger.logError(e);
                                            }
                                        }
                                    });
                            // Marking the up as handled keeps it from also counting as a tap
                            // below.
                            handled = true;
                        } else if (isDragging) {
                            // the swipe was too short: move the view back into place
                            view.animate()
                                    .translationX(0)
                                    .translationY(0)
                                    .alpha(1)
                                    .setDuration(animDuration)
                                    .setListener(new AnimatorListenerAdapter() {
                                        // The controllers learn about the cancelled swipe only
                                        // after the snap-back finishes, through a task posted to
                                        // the main thread.
                                        @Override
                                        public void onAnimationEnd(Animator animation) {
                                            handler.post(new AdTask() {
                                                @Override
                                                public void execute() {
                                                    AdLayoutContainer.SwipeHandler swipeHandler =
                                                            (AdLayoutContainer.SwipeHandler) dismissListener;
                                                    AdViewController mainController = swipeHandler.container.mainController;
                                                    if (mainController != null) {
                                                        mainController.onSwipeCancelled();
                                                    }
                                                    AdViewController subController = swipeHandler.container.subController;
                                                    if (subController != null) {
                                                        subController.onSwipeCancelled();
                                                    }
                                                }
                                            });
                                        }
                                    });
                            handled = true;
                        }
                        // Returns the tracker to its pool. The reference is cleared below even
                        // when none was obtained, so the next gesture starts clean.
                        velocityTracker.recycle();
                    }
                    velocityTracker = null;

                    // Tap tolerance: with width 300 and slop 8, an upX from -8 to 308 is accepted.
                    if (!handled && tapListener != null) {
                        if (-touchSlop <= upX && upX <= viewWidth + touchSlop &&
                                -touchSlop <= upY && upY <= viewHeight + touchSlop) {
                            CustomLayoutView.TapHandler tapHandler = (CustomLayoutView.TapHandler) tapListener;
                            CustomLayoutView layoutView = tapHandler.layoutView;
                            if (layoutView.layout != null) {
                                PlaybackPositionProvider positionProvider = layoutView.positionProvider;
                                if (positionProvider != null) {
                                    // The playback position is passed with the tap point, so the
                                    // element lookup depends on both.
                                    int position = positionProvider.getCurrentPosition();
                                    CustomLayoutElement element = layoutView.findElementAt(
                                            position, layoutView.layout.elements, upX, upY);
                                    if (element == null) {
                                        // the tap hit no element of the custom layout
                                        ViewController controller = tapHandler.layoutView.controller;
                                        if (controller != null) {
                                            ((AdViewController) controller).onTap();
                                        }
                                    } else {
                                        // A hit element goes to the click listener together with
                                        // the position used to find it.
                                        tapHandler.clickListener.onElementClicked(element, position);
                                    }
                                }
                            }
                            // Set even when the layout or the position provider is null and
                            // nothing is dispatched, so the up is still consumed.
                            handled = true;
                        }
                    }

                    // Clearing dragX and dragY matters most: otherwise the next gesture's events
                    // would be shifted by this gesture's drag.
                    dragX = 0;
                    dragY = 0;
                    downX = 0;
                    downY = 0;
                    isDragging = false;
                    return handled;
                }
                // Snaps back and resets state only when a tracker exists; otherwise the cancel
                // passes through untouched. Either way it returns false.
                case MotionEvent.ACTION_CANCEL: {
                    if (dismissListener != null && velocityTracker != null) {
                        view.animate()
                                .translationX(0)
                                .translationY(0)
                                .alpha(1)
                                .setDuration(animDuration)
                                .setListener(new AnimatorListenerAdapter() {
                                    @Override
                                    public void onAnimationEnd(Animator animation) {
                                        handler.post(new AdTask() {
                                            @Override
                                            public void execute() {
                                                AdLayoutContainer.SwipeHandler swipeHandler =
                                                        (AdLayoutContainer.SwipeHandler) dismissListener;
                                                AdViewController mainController = swipeHandler.container.mainController;
                                                if (mainController != null) {
                                                    mainController.onSwipeCancelled();
                                                }
                                                AdViewController subController = swipeHandler.container.subController;
                                                if (subController != null) {
                                                    subController.onSwipeCancelled();
                                                }
                                            }
                                        });
                                    }
                                });
                        velocityTracker.recycle();
                        velocityTracker = null;

                        dragX = 0;
                        dragY = 0;
                        downX = 0;
                        downY = 0;
                        isDragging = false;
                    }
                    return false;
                }
                case MotionEvent.ACTION_MOVE: {
                    if (dismissListener != null && velocityTracker != null) {
                        // Saved before this move updates the flag, so the start of a drag can be
                        // detected below.
                        boolean wasDragging = isDragging;
                        velocityTracker.addMovement(event);
                        float deltaX = event.getRawX() - downX;
                        float deltaY = event.getRawY() - downY;
                        // Runs on every move beyond the slop on either axis, not just the first,
                        // so the cancel event and slop offsets are redone each time.
                        if (Math.abs(deltaX) > touchSlop || Math.abs(deltaY) > touchSlop) {
                            isDragging = true;
                            // Offset follows the drag direction. For example, deltaX +12 with slop
                            // 8 gives an offset of 8, so the view moves 4 px.
                            slopOffsetX = (deltaX > 0 ? touchSlop : -touchSlop);
                            slopOffsetY = (deltaY > 0 ? touchSlop : -touchSlop);

                            // Stops ancestors, such as a scrolling parent, from intercepting the
                            // rest of this gesture.
                            view.getParent().requestDisallowInterceptTouchEvent(true);
                            // redirect a cancel event to stop tap
                            MotionEvent cancelEvent = MotionEvent.obtain(event);
                            // Keeps the pointer index bits of the original action while changing
                            // it to a cancel.
                            cancelEvent.setAction(MotionEvent.ACTION_CANCEL |
                                    (event.getActionIndex() << MotionEvent.ACTION_POINTER_INDEX_SHIFT));
                            view.onTouchEvent(cancelEvent);
                            cancelEvent.recycle();
                        }
                        if (isDragging) {
                            dragX = deltaX;
                            dragY = deltaY;
                            view.setTranslationX(deltaX - slopOffsetX);
                            view.setTranslationY(deltaY - slopOffsetY);
                            // fade out as the view moves away from its place
                            float alphaX = Math.max(0f, Math.min(1f, 1f - 0.5f * Math.abs(deltaX) / viewWidth));
                            float alphaY = Math.max(0f, Math.min(1f, 1f - 0.5f * Math.abs(deltaY) / viewHeight));
                            view.setAlpha(alphaX * alphaY);

                            // Only on the move that starts dragging is a task posted to cancel
                            // every animation held by the main and sub controllers.
                            if (!wasDragging) {
                                handler.post(new AdTask() {
                                    @Override
                                    public void execute() {
                                        // dragging has just started: stop the controllers' animations
                                        AdLayoutContainer.SwipeHandler swipeHandler =
                                                (AdLayoutContainer.SwipeHandler) dismissListener;
                                        AdViewController mainController = swipeHandler.container.mainController;
                                        if (mainController != null) {
                                            AdAnimations.cancelAll(mainController.animations.keySet());
                                        }
                                        AdViewController subController = swipeHandler.container.subController;
                                        if (subController != null) {
                                            AdAnimations.cancelAll(subController.animations.keySet());
                                        }
                                    }
                                });
                            }

                            // Consuming the move keeps the view's own onTouchEvent from reacting
                            // to the drag.
                            return true;
                        }
                    }
                    // Moves within the slop, or without a live tracker, go to the view's own
                    // handling.
                    return false;
                }
            }

            return false;

        } catch (Throwable e) {
            // Errors in touch handling are logged rather than thrown back into the view's
            // dispatch.
            AdLogger.logError(e);
            // returning false leaves the event to the original event source
            return false;
        }
    }

    /**
     * Runs after the fly-off animation. Nothing happens when no dismiss callback exists.
     */
    public static void animateCollapse(SwipeDismissTouchListener swipeTouchListener) {
        if (swipeTouchListener.dismissListener != null) {
            final ViewGroup.LayoutParams lp = swipeTouchListener.view.getLayoutParams();
            final int originalHeight = swipeTouchListener.view.getHeight();

            // Animates an int from the view's current height down to 1 over the same short
            // duration as the other animations.
            ValueAnimator animator = ValueAnimator.ofInt(originalHeight, 1).setDuration(swipeTouchListener.animDuration);
            // Both collapse listeners receive the layout params read above; the end listener also
            // gets the starting height.
            animator.addListener(new CollapseAnimatorListener(swipeTouchListener, lp, originalHeight));
            animator.addUpdateListener(new CollapseUpdateListener(swipeTouchListener, lp));
            animator.start();
        }
    }
}
