/*
 * Draws a spinning arc with three value animators started together: an endless linear turn, an
 * endless back-and-forth sweep and a one-off grow-in. onDraw reads t, u and w, and draws nothing
 * unless the turn animator exists, so stopAnimation both halts and blanks the view. play,
 * showEmpty, showContent and the detach hook all pass through stopAnimation, and play calls it
 * first, so at most one set of animators runs.
 */
package com.ixtafen.feedback.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import app.animation.AnimationUpdater;
import app.animation.ProgressUpdater;
import app.animation.ScaleUpdater;
import feedback.ui.ViewUtils;

import com.ixtafen.android.feedback.R;

/**
 * The feedback spinner: an arc that turns (t, degrees) and grows and shrinks (u, 0..1 of the
 * sweep), drawn at scale w. It spins while reasons load (showEmpty) and while feedback is sent
 * (play); showContent hides it.
 */
public class FeedbackAnimView extends View {
    public float t;
    public float u;
    public float w = 1f;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private ValueAnimator turn;
    private ValueAnimator sweep;
    private ValueAnimator scale;

    public FeedbackAnimView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(ViewUtils.dpToPx(context, 3));
        paint.setColor(ViewUtils.resolveColor(context, R.attr.feedbackPrimaryColor));
    }

    public boolean isPlaying() {
        return turn != null;
    }

    public void play() {
        stopAnimation();
        // One full turn per second, restarting at 0 with a linear interpolator so the speed stays
        // even.
        turn = ValueAnimator.ofFloat(0f, 360f);
        turn.setDuration(1000);
        turn.setRepeatCount(ValueAnimator.INFINITE);
        turn.setInterpolator(new LinearInterpolator());
        turn.addUpdateListener(new AnimationUpdater(this, 0));
        sweep = ValueAnimator.ofFloat(0f, 1f);
        // REVERSE makes the sweep go from 0 to 1 in 800 ms and back again, so the arc lengthens
        // and shortens without a jump.
        sweep.setDuration(800);
        sweep.setRepeatCount(ValueAnimator.INFINITE);
        sweep.setRepeatMode(ValueAnimator.REVERSE);
        sweep.addUpdateListener(new ProgressUpdater(this));
        scale = ValueAnimator.ofFloat(0f, 1f);
        scale.setDuration(200);
        scale.addUpdateListener(new ScaleUpdater(this));
        turn.start();
        sweep.start();
        scale.start();
    }

    public void stopAnimation() {
        for (ValueAnimator animator : new ValueAnimator[]{turn, sweep, scale}) {
            if (animator != null) {
                animator.cancel();
            }
        }
        // turn being null is what isPlaying and onDraw test; invalidate then redraws the view
        // without the arc.
        turn = sweep = scale = null;
        invalidate();
    }

    /** The reasons are there: the spinner stops and leaves its place to them. */
    public void showContent() {
        stopAnimation();
        setVisibility(GONE);
    }

    /** Nothing to show yet: the spinner turns in its place. */
    public void showEmpty() {
        setVisibility(VISIBLE);
        play();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancels the endless animators so they stop updating this view once it has left the
        // window.
        stopAnimation();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (turn == null) {
            return;
        }
        // The stroke width is taken off so the stroke stays inside the view: for a 100x80 view
        // with a 6 px stroke, the radius is (80 - 6) / 2 = 37 px, times w.
        float radius = (Math.min(getWidth(), getHeight()) - paint.getStrokeWidth()) / 2f * w;
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        oval.set(cx - radius, cy - radius, cx + radius, cy + radius);
        // The sweep runs from 30 degrees at u = 0 to 300 degrees at u = 1; false draws an open
        // arc, not a wedge to the centre.
        canvas.drawArc(oval, t, 30f + 270f * u, false, paint);
    }
}
