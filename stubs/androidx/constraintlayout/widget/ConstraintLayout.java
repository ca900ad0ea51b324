// Stand-in for androidx.constraintlayout's ConstraintLayout (an AAR-only library): a vertical LinearLayout that
// lays its children out one under the other and keeps the constraint fields the code sets on their LayoutParams.
package androidx.constraintlayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public class ConstraintLayout extends LinearLayout {
    public ConstraintLayout(Context context) {
        this(context, null);
    }

    public ConstraintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(ViewGroup.LayoutParams source) {
        return new LayoutParams(source);
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof LayoutParams;
    }

    /** -1 means no constraint, 0 the parent, any other value the id of a sibling. */
    public static class LayoutParams extends LinearLayout.LayoutParams {
        public int leftToLeft = -1;
        public int leftToRight = -1;
        public int rightToRight = -1;
        public int rightToLeft = -1;
        public int topToTop = -1;
        public int topToBottom = -1;
        public float horizontalWeight = -1f;
        public int horizontalChainStyle = 0;

        public LayoutParams(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }
    }
}
