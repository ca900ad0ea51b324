/*
 * Builds the ad's playback control bar as a FrameLayout holding one horizontal row: optional start
 * buttons, a current-time label, a weighted seek bar, a total-time label and optional end buttons,
 * over a rounded background. The constructor reads duration and position from the
 * PlaybackController once, picks expanded or standard icon bitmaps, sizes everything from
 * DisplayInfo and a ratio config, and rewrites the height ratio to match the height it settled on.
 * Button icons come from selectIcon, which reads the controller's completion, playing and sound
 * state, and button clicks call the controller directly. Seek drags are tracked in the shared
 * seeking flag and reported to the listener when the touch ends.
 */
package com.elvovia.ad;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.elvovia.ad.internal.DisplayInfo;
import com.elvovia.ad.internal.Orientation;
import com.elvovia.ad.internal.ad.fullscreen.ControlSlot;
import com.elvovia.ad.internal.ad.fullscreen.ControlType;
import com.elvovia.ad.internal.ad.fullscreen.FullscreenConfig;
import com.elvovia.ad.internal.ad.fullscreen.RatioConfig;
import com.elvovia.ad.internal.util.ViewPair;
import com.elvovia.ad.internal.view.ControlBitmaps;

import java.util.ArrayList;
import java.util.List;

/**
 * The control bar of the ad view: a seek bar, time labels and control buttons.
 */
public class ControlBarView extends FrameLayout {
    // these fields are immutable after the ctor.
    public final Context context;
    /**
     * Source of duration, position and player state for the icons and the button clicks.
     */
    public final PlaybackController controller;
    public final SeekBar seekBar;
    /**
     * Total length in msec, read once in the constructor; it also divides the initial seek bar
     * progress, so it must be non-zero.
     */
    public final int duration;
    /**
     * Current-time label, set here from the position at construction.
     */
    public final TextView timeText;
    /**
     * The five icon bitmaps come from ControlBitmaps or, for pause and play in standard mode, from
     * decoding platform resources, which can yield null.
     */
    public final Bitmap pauseBitmap;
    public final Bitmap playBitmap;
    public final Bitmap replayBitmap;
    public final Bitmap soundOnBitmap;
    public final Bitmap soundOffBitmap;
    /**
     * Size ratios; the height ratio of the current orientation is overwritten in the constructor
     * to match the computed bar height.
     */
    public final RatioConfig ratios;
    /**
     * Each created button paired with the ControlType or ControlSlot key that selectIcon accepts,
     * in creation order: start controls first, then end controls in reverse configuration order.
     */
    public final List<ViewPair<Object, ImageView>> buttonViews = new ArrayList<>();

    // true while the user drags the seek bar
    public boolean seeking;

    /**
     * Receives the seek events of the control bar.
     */
    public interface ControlListener {
    }

    /**
     * Formats a time (in msec) to two-digit minutes and seconds.
     * @param ms The time in msec
     * @return The formatted time
     */
    public final String formatTime(int ms) {
        // Example: 125400 ms gives sec 125 and minute 2, then sec becomes 125400 - 120000 = 5400
        // and 5400 / 1000 = 5, yielding "02:05"; "%02d" is only a minimum width, so 100 or more
        // minutes print three digits.
        int sec = ms / 1000;
        int minute = sec / 60;
        sec = ms - minute * 1000 * 60;
        // sec represents what's under a minute (in msec)
        return String.format("%02d:%02d", minute, sec / 1000);
    }

    /**
     * Select the bitmap for the kind of icon that the given key object represents.
     * @param controlObj an object representing an icon kind.  The class could be either ControlType or ControlSlot.
     * @return selected bitmap icon
     */
    @Nullable
    public final Bitmap selectIcon(Object controlObj) {
        // Both candidate icons are worked out first from the live controller state, so a call
        // reflects completion, playing and sound state at that moment; completion wins over
        // playing.
        PlaybackController ctrl = controller;
        final Bitmap playPause;
        if (ctrl.isCompleted()) {
            playPause = replayBitmap;
        } else if (ctrl.state.isPlaying()) {
            playPause = pauseBitmap;
        } else {
            // stalled / paused, etc.
            playPause = playBitmap;
        }
        final Bitmap toggleSound;
        if (ctrl.player.isSoundEnabled()) {
            // on
            toggleSound = soundOnBitmap;
        } else {
            toggleSound = soundOffBitmap;
        }

        // ControlType and ControlSlot are checked separately but map the same two constants to the
        // same icons; any other constant, or an object of another class, falls through to null.
        if (controlObj instanceof ControlType) {
            ControlType obj = (ControlType) controlObj;
            switch (obj) {
                case PAUSE_RESUME:
                    return playPause;
                case TOGGLE_SOUND:
                    return toggleSound;
            }
        }
        if (controlObj instanceof ControlSlot) {
            ControlSlot obj = (ControlSlot) controlObj;
            switch (obj) {
                case PAUSE_RESUME:
                    return playPause;
                case TOGGLE_SOUND:
                    return toggleSound;
            }
        }
        return null;
    }

    /**
     * Build a control bar with a seek bar and some buttons.
     *
     * @param context The Context the view is running in, through which it can access the current theme, resources, etc.
     * @param controller an interface for controlling the ad playback.
     * @param displayInfo information about the display.  This is used to determine the size of the control bar.
     * @param config a settings object for the control bar.
     * @param listener a listener for the control events
     */
    public ControlBarView(@NonNull final Context context, @NonNull final PlaybackController controller, @NonNull final DisplayInfo displayInfo, @NonNull final FullscreenConfig config, @NonNull ControlListener listener) {
        // super(context) must run first; every final field is then assigned exactly once in the
        // blocks below.
        super(context);

        this.context = context;
        this.controller = controller;

        // Duration and position are read once; this constructor uses only these initial values for
        // the labels and progress.
        duration = controller.getDuration();
        int position = controller.getCurrentPosition();
        boolean isExpandSupported = config.expandSupported;
        // Expanded mode uses the expanded bitmap set and, below, a 48dp minimum button size;
        // standard mode uses the platform play and pause drawables and a zero minimum.
        if (isExpandSupported) {
            pauseBitmap = ControlBitmaps.expandedPause;
            playBitmap = ControlBitmaps.expandedPlay;
            replayBitmap = ControlBitmaps.expandedReplay;
            soundOnBitmap = ControlBitmaps.expandedSoundOn;
            soundOffBitmap = ControlBitmaps.expandedSoundOff;
        } else {
            pauseBitmap = BitmapFactory.decodeResource(context.getResources(), android.R.drawable.ic_media_pause);
            playBitmap = BitmapFactory.decodeResource(context.getResources(), android.R.drawable.ic_media_play);
            replayBitmap = ControlBitmaps.replay;
            soundOnBitmap = ControlBitmaps.soundOn;
            soundOffBitmap = ControlBitmaps.soundOff;
        }

        // First make all components
        {
            seekBar = new SeekBar(context);
            // Progress runs 0..100 as a percentage of the duration, not in msec.
            seekBar.setMax(100);
            seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                // Last progress from a user drag while seeking is enabled; read back in
                // onStopTrackingTouch.
                public int progress;

                @Override
                public void onProgressChanged(@NonNull SeekBar seekBar, int progress, boolean fromUser) {
                    // Each callback catches Throwable and only logs it, so a failure never
                    // propagates into the SeekBar's own event dispatch.
                    try {
                        // save progress
                        if (config.seekEnabled && fromUser) {
                            // Only user-driven changes count, and only when config.seekEnabled;
                            // programmatic setProgress calls leave seeking false.
                            if (!seeking) {
                                seeking = true;
                            }
                            // remember progress for later
                            this.progress = progress;
                        }
                    } catch (Throwable e) {
                        AdLogger.logError(e);
                    }
                }

                @Override
                public void onStartTrackingTouch(@NonNull SeekBar seekBar) {
                    // getAnimation here is the control bar's own animation, not the seek bar's;
                    // the listener is detached before cancel so no end callback, such as a
                    // fade-out's removal, runs.
                    try {
                        // in case fading process had started, cancel it and show seek bar control fully.
                        Animation orig = getAnimation();
                        if (orig != null) {
                            orig.setAnimationListener(null);
                            orig.cancel();
                        }
                        clearAnimation();
                    } catch (Throwable e) {
                        AdLogger.logError(e);
                    }
                }

                @Override
                public void onStopTrackingTouch(@NonNull SeekBar seekBar) {
                    // use the progress stored during the drag if there is one,
                    // otherwise the progress value in the view
                    try {
                        // After a drag with seeking enabled the stored drag progress is used;
                        // otherwise the bar's current value, e.g. a tap with seeking disabled
                        // reports getProgress() with wasSeeking false.
                        int value = seeking ? progress : seekBar.getProgress();
                        boolean wasSeeking = seeking;
                        // The flag is cleared before the listener call, so a throwing listener
                        // cannot leave it stuck at true; the listener must be an
                        // AdPlayerView.ControlBarListener, otherwise the cast throws and is only
                        // logged.
                        seeking = false;
                        ((AdPlayerView.ControlBarListener) listener).onStopSeeking(seekBar, value, wasSeeking);
                    } catch (Throwable e) {
                        AdLogger.logError(e);
                    }
                }
            });
            // Multiplying before dividing keeps integer precision: position 30000 of duration
            // 120000 gives 100 * 30000 / 120000 = 25; a zero duration throws ArithmeticException
            // here.
            seekBar.setProgress(seekBar.getMax() * position / duration);
        }

        // layouting
        {
            int miniHeight;
            int buttonSize;

            // Default ratios: bar width is 90% of the display width, and bar height is 11.1%
            // (portrait) or 6.25% (landscape) of that bar width.
            ratios = new RatioConfig();
            ratios.portraitWidthRatio = 0.9;
            ratios.portraitHeightRatio = 0.111;
            ratios.landscapeWidthRatio = 0.9;
            ratios.landscapeHeightRatio = 0.0625;

            // Only orientation and width drive the sizing below.
            Orientation orientation = displayInfo.getOrientation();
            int width = displayInfo.getWidth();
            displayInfo.getHeight();

            int buttonMinSize = 0;
            if (isExpandSupported) {
                buttonMinSize = displayInfo.dpToPx(48);
            }
            // Scaled by 10/9 because buttons are drawn at 9/10 of buttonSize: 48dp at 96px becomes
            // 106, and 106 * 9 / 10 = 95 keeps the drawn button near 48dp; zero stays zero in
            // standard mode.
            buttonMinSize = buttonMinSize * 10 / 9;

            final Orientation portrait = Orientation.PORTRAIT;
            int progressMinHeight = seekBar.getProgressDrawable().getMinimumHeight();
            // control bar (seek bar) height ratio
            if (orientation == portrait) {
                // vertical
                double barWidth = ratios.portraitWidthRatio * width;
                // Portrait example with width 1080: barWidth 972 and ratio height (int) 107.9 =
                // 107, then miniHeight is the largest of that, the progress drawable's minimum
                // height and buttonMinSize.
                miniHeight = Math.max(Math.max(progressMinHeight, (int) (ratios.portraitHeightRatio * barWidth)), buttonMinSize);
                // A button slot is a tenth of the bar width, e.g. 972 / 10 = 97, but never below
                // buttonMinSize.
                buttonSize = Math.max((int) (ratios.portraitWidthRatio * width) / 10, buttonMinSize);
                // Stores the height actually used as a ratio of bar width, e.g. 107 / 972 = 0.110,
                // so width-times-ratio arithmetic such as ViewUtils.createLayoutParams gives back
                // about miniHeight.
                ratios.portraitHeightRatio = miniHeight / (ratios.portraitWidthRatio * width);
            } else {
                double barWidth = ratios.landscapeWidthRatio * width;
                // Landscape example with width 1920: barWidth 1728, 0.0625 * 1728 = 108, and
                // buttonSize 172; the same maxima and ratio rewrite apply.
                miniHeight = Math.max(Math.max(progressMinHeight, (int) (ratios.landscapeHeightRatio * barWidth)), buttonMinSize);
                buttonSize = Math.max((int) (ratios.landscapeWidthRatio * width) / 10, buttonMinSize);
                ratios.landscapeHeightRatio = miniHeight / (ratios.landscapeWidthRatio * width);
            }

            timeText = new TextView(context);
            timeText.setText(formatTime(position));
            timeText.setTextColor(Color.WHITE);
            timeText.setGravity(Gravity.CENTER);
            timeText.setSingleLine(true);

            // currently the same as timeText
            TextView totalTimeText = new TextView(context);
            totalTimeText.setText(formatTime(duration));
            totalTimeText.setTextColor(Color.WHITE);
            totalTimeText.setGravity(Gravity.CENTER);
            totalTimeText.setSingleLine(true);

            final LinearLayout startControlLayout;
            {
                List<ControlType> controlTypes = config.startControls;
                // An absent or empty start list leaves startControlLayout null, and the row then
                // skips it.
                if (controlTypes != null && controlTypes.size() > 0) {
                    startControlLayout = new LinearLayout(context);
                    startControlLayout.setOrientation(LinearLayout.HORIZONTAL);
                    startControlLayout.setGravity(Gravity.CENTER_VERTICAL);

                    for (int i = 0; i < config.startControls.size(); ++i) {
                        ControlType controlType = config.startControls.get(i);
                        ImageView imageView = createControlButton(controlType);
                        // Keys with no button (an unsupported constant or a null bitmap) are
                        // skipped and not recorded in buttonViews.
                        if (imageView != null) {
                            buttonViews.add(ViewPair.of(controlType, imageView));

                            // Each button is 9/10 of buttonSize plus buttonSize / 20 margin on
                            // both sides, so its footprint is about buttonSize: with 97, size 87
                            // and margins 4 give 95.
                            int size = buttonSize * 9 / 10;
                            final LinearLayout.LayoutParams layoutParams =
                                    new LinearLayout.LayoutParams(size, size);
                            int margin = buttonSize / 20;
                            layoutParams.setMargins(margin, margin, margin, margin);
                            startControlLayout.addView(imageView, layoutParams);
                        }
                    }
                } else {
                    startControlLayout = null;
                }
            }

            // The seek bar is as tall as its thumb, while the time labels take miniHeight.
            int seekBarHeight = seekBar.getThumb().getIntrinsicHeight();

            final LinearLayout endControlLayout;
            {
                // same as startControlLayout except the placement and the reversed order
                List<ControlSlot> controlTypes = config.endControls;
                if (controlTypes != null && controlTypes.size() > 0) {
                    endControlLayout = new LinearLayout(this.context);
                    endControlLayout.setOrientation(LinearLayout.HORIZONTAL);
                    endControlLayout.setGravity(Gravity.CENTER_VERTICAL);

                    // Iterates backwards, so configured slots [A, B] appear as B then A, leaving
                    // the first configured slot at the far end of the bar.
                    for (int i = config.endControls.size() - 1; i >= 0; --i) {
                        ControlSlot controlSlot = config.endControls.get(i);
                        ImageView imageView = createControlButton(controlSlot);
                        if (imageView != null) {
                            buttonViews.add(ViewPair.of(controlSlot, imageView));

                            int size = buttonSize * 9 / 10;
                            final LinearLayout.LayoutParams layoutParams =
                                    new LinearLayout.LayoutParams(size, size);
                            int margin = buttonSize / 20;
                            layoutParams.setMargins(margin, margin, margin, margin);
                            endControlLayout.addView(imageView, layoutParams);
                        }
                    }
                } else {
                    endControlLayout = null;
                }
            }

            LinearLayout layout = new LinearLayout(context);
            layout.setOrientation(LinearLayout.HORIZONTAL);
            layout.setGravity(Gravity.CENTER);
            if (startControlLayout != null) {
                layout.addView(startControlLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            layout.addView(timeText, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, miniHeight));
            // Weight 1 with MATCH_PARENT lets the seek bar take the width left over after the
            // labels and button groups.
            layout.addView(seekBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, seekBarHeight, 1.0f));
            layout.addView(totalTimeText, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, miniHeight));
            if (endControlLayout != null) {
                layout.addView(endControlLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER);
            addView(layout, layoutParams);
        }

        // styling
        {
            GradientDrawable drawable = new GradientDrawable();
            // parseColor falls back to black when the configured color cannot be parsed.
            drawable.setColor(ViewUtils.parseColor(config.backgroundColor));
            drawable.setCornerRadius(5);
            ViewUtils.setBackgroundDrawable(this, drawable);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (false) {
            setMeasuredDimension(0, 0);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    /**
     * Create a control button for the given icon type.
     * @param iconType the type of the icon the button represents
     * @return the button view if succeeded, null if failed.
     */
    @Nullable
    public final ImageView createControlButton(@NonNull ControlType iconType) {
        // Only PAUSE_RESUME and TOGGLE_SOUND produce buttons; any other type returns null and the
        // caller skips it.
        switch (iconType) {
            case PAUSE_RESUME:
                return createPlayPauseButton();
            case TOGGLE_SOUND:
                return createSoundButton();
        }
        return null;
    }

    /**
     * Create a control button for the given control slot.
     * @param controlSlot the slot of the button
     * @return the button view if succeeded, null if failed.
     */
    @Nullable
    public final ImageView createControlButton(@NonNull ControlSlot controlSlot) {
        // Mirrors the ControlType overload for slot keys.
        switch (controlSlot) {
            case PAUSE_RESUME:
                return createPlayPauseButton();
            case TOGGLE_SOUND:
                return createSoundButton();
        }
        return null;
    }

    @Nullable
    public final ImageView createPlayPauseButton() {
        // The icon reflects controller state at creation; a null bitmap, e.g. from a failed
        // resource decode, makes this return null.
        Bitmap bitmap = selectIcon(ControlType.PAUSE_RESUME);
        if (bitmap == null) return null;
        ImageView imageView = new ImageView(context);
        imageView.setImageBitmap(bitmap);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final @NonNull View v) {
                try {
                    // Once playback has completed the button replays instead of toggling pause,
                    // matching the replay icon that selectIcon shows in that state.
                    if (controller.isCompleted()) {
                        controller.replay();
                    } else {
                        controller.player.togglePause();
                    }
                } catch (Throwable e) {
                    AdLogger.logError(e);
                }
            }
        });
        return imageView;
    }

    @Nullable
    public final ImageView createSoundButton() {
        Bitmap bitmap = selectIcon(ControlType.TOGGLE_SOUND);
        if (bitmap == null) return null;
        final ImageView imageView = new ImageView(context);
        imageView.setImageBitmap(bitmap);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final @NonNull View v) {
                try {
                    PlaybackController ctrl = controller;
                    // Reads the current sound flag and writes its inverse; this handler does not
                    // change the button's icon.
                    boolean soundEnabled = !ctrl.player.isSoundEnabled();
                    ctrl.player.setSoundEnabled(soundEnabled);
                } catch (Throwable e) {
                    AdLogger.logError(e);
                }
            }
        });
        return imageView;
    }
}
