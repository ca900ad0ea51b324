package com.ixtafen.feedback.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.ixtafen.android.feedback.R;

import feedback.ui.ViewUtils;

/**
 * Step marks of the main page: step 1 is the reason choice, step 2 the form. The current step is
 * drawn in the primary colour, the others in the secondary text colour.
 */
public class FeedbackIndicator extends View {
    public static final int STEPS = 2;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int activeColor;
    private final int inactiveColor;
    private int currentState = 1;

    public FeedbackIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        activeColor = ViewUtils.resolveColor(context, R.attr.feedbackPrimaryColor);
        inactiveColor = ViewUtils.resolveColor(context, R.attr.feedbackTextSecondaryColor);
    }

    public int getCurrentState() {
        return currentState;
    }

    public void setCurrentState(int state) {
        currentState = state;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float step = getWidth() / (float) STEPS;
        float radius = Math.min(step, getHeight()) / 4f;
        for (int i = 1; i <= STEPS; i++) {
            paint.setColor(i == currentState ? activeColor : inactiveColor);
            canvas.drawCircle(step * (i - 0.5f), getHeight() / 2f, radius, paint);
        }
    }
}
