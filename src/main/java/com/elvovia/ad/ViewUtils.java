package com.elvovia.ad;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.elvovia.ad.internal.Orientation;
import com.elvovia.ad.internal.ad.fullscreen.CountdownConfig;
import com.elvovia.ad.internal.ad.fullscreen.OverlayItem;
import com.elvovia.ad.internal.ad.fullscreen.Position;
import com.elvovia.ad.internal.ad.fullscreen.RatioConfig;
import com.elvovia.ad.internal.ad.fullscreen.ViewState;
import com.elvovia.ad.internal.cache.AdCache;
import com.elvovia.ad.internal.soundstate.SoundState;

import java.util.Collection;
import java.util.Map;
import java.util.UUID;

/**
 * Provides some utility functions for working with View objects.
 */
public class ViewUtils {

    /**
     * Parse the color string in the configuration.
     * @param str color string in the configuration
     * @return the parse result if success, black if failed
     */
    public static int parseColor(@NonNull String str) {
        try {
            // The '#' prefix lets bare hex such as "FF0000" parse. A color name such as "red"
            // becomes "#red" and fails.
            if (!str.startsWith("#")) {
                str = "#" + str;
            }
            return Color.parseColor(str);
        } catch (Throwable th) {
            // Any failure, including a null str (NullPointerException from startsWith), yields
            // black.
            return Color.BLACK;
        }
    }

    /**
     * Create a basic rounded drawable.
     * @param color the color for the drawable
     * @return the drawable
     */
    @NonNull
    public static GradientDrawable createRoundedDrawable(int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        drawable.setCornerRadius(5);
        return drawable;
    }

    /**
     * Create LayoutParams from dimension and ratio config.
     * @param orientation a orientation of view, which is used to determine one of dimension
     * @param ratios a config of ratio to create a dimension
     * @param displayWidth a screen width of display without edge
     * @return LayoutParams of FrameLayout
     */
    @NonNull
    public static FrameLayout.LayoutParams createLayoutParams(@NonNull Orientation orientation,
                                                              @NonNull RatioConfig ratios,
                                                              int displayWidth) {
        int width, height;
        if (orientation == Orientation.PORTRAIT) {
            width = (int) (displayWidth * ratios.portraitWidthRatio);
            // Height derives from the already truncated width. For example, 1080 * 0.9 = 972, and
            // 972 * 0.111 = 107.89 truncates to 107.
            height = (int) (width * ratios.portraitHeightRatio);
        } else {
            width = (int) (displayWidth * ratios.landscapeWidthRatio);
            height = (int) (width * ratios.landscapeHeightRatio);
        }
        return new FrameLayout.LayoutParams(width, height);
    }

    /**
     * Adjust the current gravity specified in the layout parameters.
     * @param p the layout parameters to adjust.
     * @param pos the position to change the gravity values.
     */
    public static void applyGravity(@NonNull FrameLayout.LayoutParams p, @NonNull Position pos) {
        // Positions not listed leave p.gravity unchanged.
        switch (pos) {
            case TOP_LEFT:
                p.gravity = Gravity.LEFT | Gravity.TOP;
                break;
            case TOP_CENTER:
                p.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
                break;
            case TOP_RIGHT:
                p.gravity = Gravity.RIGHT | Gravity.TOP;
                break;
            case CENTER_LEFT:
                p.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
                break;
            case CENTER_CENTER:
                p.gravity = Gravity.CENTER;
                break;
            case CENTER_RIGHT:
                p.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
                break;
            case BOTTOM_LEFT:
                p.gravity = Gravity.LEFT | Gravity.BOTTOM;
                break;
            case BOTTOM_CENTER:
                p.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
                break;
            case BOTTOM_RIGHT:
                p.gravity = Gravity.RIGHT | Gravity.BOTTOM;
                break;
        }
    }

    /**
     * See if time range definition value matches with a value in question.
     * @param timeValue the value in question
     * @param minValue min threshold of time range.
     *                 If it is <= 0, any positive value matches.
     * @return a boolean value indicating if the value matched.
     */
    public static boolean isInRange(double timeValue, double minValue) {
        // A minimum of zero or less matches any strictly positive value. Zero itself does not
        // match.
        if (minValue <= 0) {
            return  timeValue > 0.;
        }
        // The threshold is capped at 0.99, so a minValue of 1.5 is still met by 0.99.
        return timeValue >= Math.min(minValue, 0.99);
    }

    /**
     * Create a OverlayView from the given OverlayItem.
     * @param context the Context the view is running in, through which it can
     *                access the current theme, resources, etc.
     * @param cache an AdCache object for getting assets.
     * @param item an overlay item with data necessary for creating the view.
     * @return If the overlay item was a text view (item type = text), return a TextView.
     *         If it was an image item (item type = image), return the view created by the cache.
     *         If the item was invalid, e.g. null data, return null.
     */
    @Nullable
    public static View createOverlayView(@NonNull Context context, @NonNull AdCache cache, @NonNull OverlayItem item) {
        View view = null;
        // Types other than IMAGE and TEXT, and items without their payload, yield null.
        switch (item.type) {
            case IMAGE: {
                if (item.image == null) {
                    break;
                }
                view = cache.createView(context, item.image);
                break;
            }
            case TEXT: {
                if (item.text == null) {
                    break;
                }
                TextView t = new TextView(context);
                t.setText(item.text.text);
                t.setTextColor(ViewUtils.parseColor(item.text.textColor));
                int bgColor = ViewUtils.parseColor(item.text.backgroundColor);
                final GradientDrawable bgDrawable = new GradientDrawable();
                bgDrawable.setColor(bgColor);
                bgDrawable.setCornerRadius(5);
                // The border uses the text color, 1 px wide.
                bgDrawable.setStroke(1, ViewUtils.parseColor(item.text.textColor));
                setBackgroundDrawable(t, bgDrawable);

                t.setGravity(Gravity.CENTER);
                view = t;
                break;
            }
        }
        return view;
    }

    /**
     * Show the given view if its state in the map asks for it.
     * Fade time duration is 100ms long for now.
     * This method has side effects. It modifies the view hierarchy,
     * creates a Handler connected to the main thread, etc.
     *
     * @param viewState a map used instead of the visible member value
     * @param view the view to show
     * @param content container view of the content view
     * @param config config for the countdown view
     */
    public static void showView(@NonNull Map<View, ViewState> viewState, @Nullable View view, @NonNull FrameLayout content, @Nullable CountdownConfig config) {
        if (view == null) {
            return;
        }
        // Any running animation is cancelled even when the view is not shown below.
        cancelAnimation(view);

        ViewState state = viewState.get(view);
        if (state == null) {
            return;
        }
        // only the state with ordinal 1 shows the view
        if (state.ordinal() != 1) {
            return;
        }

        // An attached view is neither re-added nor faded in again. Adding a view that already has
        // a parent throws IllegalStateException.
        if (view.getParent() == null) {
            content.addView(view);

            final AlphaAnimation alpha = new AlphaAnimation(0, 1);
            alpha.setDuration(100);
            // fillAfter keeps the view at full alpha after the 100 ms fade.
            alpha.setFillAfter(true);
            view.startAnimation(alpha);
            // no listener on show event
        }

        // setup fade out if needed
        if (config != null && config.hideDelayMs != null) {
            fadeOut(view, config.hideDelayMs);
        }
    }

    /**
     * Fade out the given view after the given delay, and then remove the view from its parent.
     * If delayMsec is zero, the fade out starts immediately.
     * This method has side effects. It modifies the view hierarchy,
     * cancels animations on the view, creates a Handler connected to the
     * main thread, etc.
     * @param view the view to fade out and remove.
     * @param delayMsec the delay time to start the fade out animation.
     */
    public static void fadeOut(final @NonNull View view, int delayMsec) {
        final Handler handler = new Handler(Looper.getMainLooper());

        // Cancelling first removes any earlier animation and its listener, so that animation's end
        // callback cannot also remove the view.
        cancelAnimation(view);

        final AlphaAnimation alpha = new AlphaAnimation(1, 0);
        alpha.setDuration(100);
        alpha.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(@NonNull Animation animation) {
            }

            @Override
            public void onAnimationRepeat(@NonNull Animation animation) {
            }

            @Override
            public void onAnimationEnd(@NonNull Animation animation) {
                // Removal is posted rather than done inside the animation callback, so the view
                // leaves its parent after the callback returns.
                handler.post(new AdTask() {
                    @Override
                    public void execute() {
                        removeFromParent(view);
                    }
                });
            }
        });

        // Zero starts at once on the calling thread. Other delays go through the main-looper
        // handler.
        if (delayMsec == 0) {
            view.startAnimation(alpha);
        } else {
            // start fade out timer
            handler.postDelayed(new AdTask() {
                @Override
                public void execute() throws Exception {
                    view.startAnimation(alpha);
                }
            }, delayMsec);
        }
    }

    /**
     * Remove the given view from its parent, if it has one.
     * @param view view to remove from the parent
     */
    public static void removeFromParent(final @Nullable View view) {
        if (view == null) return;
        final ViewParent parent = view.getParent();
        // Only ViewGroup parents can remove children. Any other parent leaves the view attached.
        if (parent != null && parent instanceof ViewGroup) {
            ((ViewGroup)parent).removeView(view);
        }
    }

    /**
     * Cancel the animation on the given view, and then clear the animation on it.
     * @param view the view to cancel the animation on
     */
    public static void cancelAnimation(@NonNull View view) {
        // detach the listener before cancelling so that no end callback runs
        Animation orig = view.getAnimation();
        if (orig != null) {
            orig.setAnimationListener(null);
            orig.cancel();
        }
        // clearAnimation runs even when there was no animation.
        view.clearAnimation();
    }

    /**
     * Returns 2D area the Rect is covering.
     * @param visibleRect boundary Rect
     * @return Area of given Rect in Int
     */
    public static int area(@NonNull Rect visibleRect) {
        // For example, a rect from (10,20) to (110,70) gives 100 * 50 = 5000. An empty rect gives
        // 0, and an inverted one can give a negative value.
        return (visibleRect.bottom - visibleRect.top) * (visibleRect.right - visibleRect.left);
    }

    /**
     * Set a drawable at the background of a view.
     * @param view a view to set background.
     * @param drawable a background drawable
     */
    public static void setBackgroundDrawable(@NonNull View view, @Nullable Drawable drawable) {
        view.setBackground(drawable);
    }

    /**
     * Get the z position of a view.
     * @param view a view to read from.
     * @return the z position
     */
    public static float getElevation(@NonNull View view) {
        return view.getZ();
    }

    /**
     * Merge a list of sound states into one.
     *
     * If entry contains a FORCE_DISABLED, the result is FORCE_DISABLED.  (or, nothing enables it.)
     * Otherwise, returns the first entry that's not UNSPECIFIED, or UNSPECIFIED if none.
     *
     * @param args entries
     * @return merged entry
     */
    @NonNull
    public static SoundState mergeSoundStates(@NonNull SoundState ... args) {
        // if contains a disabled entry, result entry is disabled.
        for (SoundState state : args) {
            // FORCE_DISABLED wins wherever it appears. For example, (UNSPECIFIED, FORCE_DISABLED)
            // gives FORCE_DISABLED.
            if (state == SoundState.FORCE_DISABLED) {
                return state;
            }
        }
        // return the first entry that is not unspecified, if any.
        for (SoundState state : args) {
            // Among the rest, order decides: the earliest specified entry wins. No arguments give
            // UNSPECIFIED.
            if (state != SoundState.UNSPECIFIED) {
                return state;
            }
        }
        return SoundState.UNSPECIFIED;
    }

    private static final String USER_ID_KEY = "com.elvovia.ad.user.id";

    /**
     * Fetch userId from the default SharedPreferences.
     * If nothing exists there, generate a random UUID and persist it to the storage.
     * @param context Context for getting default SharedPreferences
     * @return unique Random UUID value for indicating self
     */
    @NonNull
    public static String getUserId(@NonNull Context context) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        try {
            String oldUUID = pref.getString(USER_ID_KEY, null);
            // A stored id is returned as is. A non-string value under the key falls through and is
            // replaced by a new UUID.
            if (oldUUID != null) {
                return oldUUID;
            }
        } catch (ClassCastException e) {
            // Catch ClassCastException for illegal preference entry.
        }
        String newUUID = UUID.randomUUID().toString();
        SharedPreferences.Editor editor = pref.edit();
        editor.putString(USER_ID_KEY, newUUID);
        // apply writes asynchronously, but the value is returned at once and later reads of the
        // same preferences see it.
        editor.apply();
        return newUUID;
    }

    /**
     * Cancel the animation on every view in the given view collection, and then clear
     * the animation on them.  After that, remove the views from their parent views
     * and clear the collection.
     * This method has side effects. It modifies the view hierarchy.
     * @param views views to remove from its parent and cancel animation on
     */
    public static void removeAll(@NonNull Collection<View> views) {
        for (View v : views) {
            cancelAnimation(v);
            removeFromParent(v);
        }
        // The collection is cleared after the loop, not during it, which avoids
        // ConcurrentModificationException.
        views.clear();
    }
}
