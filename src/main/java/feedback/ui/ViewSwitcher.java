package feedback.ui;

import android.view.View;

/**
 * Horizontal slides between feedback pages and panels. Codes: 1 slides in from the right, 2 out to
 * the right, 3 out to the left, 4 in from the left. A view slid out ends GONE.
 */
public final class ViewSwitcher {
    public static final long DURATION = 250;

    private ViewSwitcher() {
    }

    public static void animate(View view, short code, Runnable onEnd) {
        slideThen(view, code, onEnd);
    }

    public static void slide(View view, short code) {
        slideThen(view, code, null);
    }

    public static void slideThen(View view, short code, Runnable onEnd) {
        int width = view.getWidth() != 0 ? view.getWidth() : view.getResources().getDisplayMetrics().widthPixels;
        boolean in = code == 1 || code == 4;
        float side = code == 1 || code == 2 ? width : -width;
        view.animate().cancel();
        if (in) {
            view.setVisibility(View.VISIBLE);
            view.setTranslationX(side);
        }
        view.animate().translationX(in ? 0 : side).setDuration(DURATION).withEndAction(() -> {
            if (!in) {
                view.setVisibility(View.GONE);
                view.setTranslationX(0);
            }
            if (onEnd != null) {
                onEnd.run();
            }
        }).start();
    }
}
