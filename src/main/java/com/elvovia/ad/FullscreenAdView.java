/*
 * Displays a fullscreen video ad: a player view sized to the ad's layout aspect ratio, an optional
 * still image behind it, and overlay controls (close, secondary, mute, seek bar) placed by ratio
 * and gravity. The nested LayoutConfig turns each of the four ad data formats into one set of
 * settings with separate portrait and landscape layouts. After construction, initializeViews must
 * be called to wire the player and add the views. onMeasure then picks the layout for the current
 * shape, resizes the player and rebuilds the overlays whenever the measure specs change. Taps,
 * overlay visibility and mute state go through the shared viewTriggers map and the
 * PlaybackController.
 */
package com.elvovia.ad;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.elvovia.ad.internal.AdEventListener2;
import com.elvovia.ad.internal.AdSizeAware;
import com.elvovia.ad.internal.DisplayInfo;
import com.elvovia.ad.internal.ScreenOrientation;
import com.elvovia.ad.internal.cache.AdCache;
import com.elvovia.ad.internal.context.AdContext;
import com.elvovia.ad.internal.ad.AdData;
import com.elvovia.ad.internal.ad.AdImage;
import com.elvovia.ad.internal.ad.custom_layout.CustomLayoutClick;
import com.elvovia.ad.internal.ad.custom_layout.CustomLayoutConfig;
import com.elvovia.ad.internal.ad.custom_layout.CustomLayoutContent;
import com.elvovia.ad.internal.ad.custom_layout.CustomLayoutItem;
import com.elvovia.ad.internal.ad.custom_layout.CustomLayoutObjectMovie;
import com.elvovia.ad.internal.ad.custom_layout.ClickType;
import com.elvovia.ad.internal.ad.fullscreen.ActionType;
import com.elvovia.ad.internal.ad.fullscreen.CloseButtonLayout;
import com.elvovia.ad.internal.ad.fullscreen.CountdownConfig;
import com.elvovia.ad.internal.ad.fullscreen.FullscreenAdData;
import com.elvovia.ad.internal.ad.fullscreen.FullscreenAdDataLegacy;
import com.elvovia.ad.internal.ad.fullscreen.FullscreenAdDataV2;
import com.elvovia.ad.internal.ad.fullscreen.FullscreenAdDataV3;
import com.elvovia.ad.internal.ad.fullscreen.FullscreenConfig;
import com.elvovia.ad.internal.ad.fullscreen.MuteButtonLayout;
import com.elvovia.ad.internal.ad.fullscreen.Orientation;
import com.elvovia.ad.internal.ad.fullscreen.Position;
import com.elvovia.ad.internal.ad.fullscreen.RatioConfig;
import com.elvovia.ad.internal.ad.fullscreen.SecondaryButtonLayout;
import com.elvovia.ad.internal.ad.fullscreen.TapAction;
import com.elvovia.ad.internal.ad.fullscreen.ViewState;
import com.elvovia.ad.internal.util.ViewPair;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class FullscreenAdView extends FrameLayout implements AdEventListener2, AdSizeAware {
    static {
        FullscreenAdView.class.toString();
    }

    /**
     * Host activity; it supplies the context for every created view and the window service read by
     * computeOrientation.
     */
    public final Activity activity;
    public final AdViewBase listener;
    public final AdContext context;
    /**
     * Receives close, tap, pause, seek and mute actions from the overlays, and its state supplies
     * the muted flag shown by the mute button.
     */
    public final PlaybackController controller;
    public final LayoutConfig config;
    public final DisplayInfo displayInfo;
    public final AdLifecycle renderer;
    public final AdCache imageCache;

    /**
     * Passed to the player in initializeViews only when config.skipEnabled is true; otherwise the
     * player gets null.
     */
    public final SwipeDismissTouchListener.DismissCallback skipConfig;
    /**
     * Each overlay view mapped to the trigger that governs its visibility. addViewWithAction fills
     * it, setupControls removes the keys from the layout, and handleAdTap and ViewUtils.showView
     * read it to show or fade overlays.
     */
    public final Map<View, ViewState> viewTriggers = new HashMap<>();

    public final AdResource playerView;
    /**
     * Starts as a plain ImageView that is never added; initializeViews replaces it with a cached
     * image view only when a matching image is configured.
     */
    public ImageView thumbnailView;
    @Nullable
    public View muteButtonView, unmuteButtonView;
    @Nullable
    public ControlBarView progressOverlay = null;
    @Nullable
    public FrameLayout muteContainer = null;

    /**
     * Shared by both mute icons so whichever one is attached fills muteContainer.
     */
    public final FrameLayout.LayoutParams fillParams = new FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

    public AdResource.ViewSettings viewSettings;
    @Nullable public PlayerSetup.Extras extras;

    /**
     * Measure specs from the last onMeasure that did layout work; both start at 0, so the first
     * real measure always runs the layout path.
     */
    public int lastWidthSpec;
    public int lastHeightSpec;

    /**
     * Settings from any of the four fullscreen data formats, normalised to one shape.
     * landscapeLayout and landscapeImage are never null where portrait ones exist, because they
     * fall back to the portrait values.
     */
    public static class LayoutConfig {
        @NonNull public final Orientation orientationMode;
        @NonNull public final Boolean skipEnabled;

        @NonNull public final Boolean tapExitEnabled;
        @Nullable public final TapAction tapAction;

        @Nullable public final CountdownConfig countdown;
        @Nullable public final CloseButtonLayout closeButton;
        @Nullable public final SecondaryButtonLayout secondaryButton;
        @Nullable public final MuteButtonLayout muteButton;
        @Nullable public final FullscreenConfig seekBar;

        @NonNull public final CustomLayoutConfig portraitLayout;
        @NonNull public final CustomLayoutConfig landscapeLayout;

        // Images to be used in place of the thumbnail image
        @Nullable public final AdImage portraitImage;
        @Nullable public final AdImage landscapeImage;

        /**
         * Legacy format has no custom layout, so one is built from actionType and the ad size and
         * used for both orientations; no mute button and no replacement images.
         */
        public LayoutConfig(FullscreenAdDataLegacy layoutConfig, AdData adData) {
            orientationMode = layoutConfig.orientation;
            skipEnabled = layoutConfig.skipEnabled;
            tapExitEnabled = layoutConfig.tapExitEnabled;
            ActionType actionType = layoutConfig.actionType;
            tapAction = layoutConfig.tapAction;
            countdown = layoutConfig.countdown;
            closeButton = layoutConfig.closeButton;
            secondaryButton = layoutConfig.secondaryButton;
            muteButton = null;
            seekBar = layoutConfig.seekBar;

            this.portraitLayout = createLayout(actionType, adData);
            this.landscapeLayout = this.portraitLayout;
            portraitImage = null;
            landscapeImage = null;
        }

        /**
         * V2 is read exactly like the legacy format, so the result differs only in the source
         * type.
         */
        public LayoutConfig(FullscreenAdDataV2 layoutConfig, AdData adData) {
            orientationMode = layoutConfig.orientation;
            skipEnabled = layoutConfig.skipEnabled;
            tapExitEnabled = layoutConfig.tapExitEnabled;
            ActionType actionType = layoutConfig.actionType;
            tapAction = layoutConfig.tapAction;
            countdown = layoutConfig.countdown;
            closeButton = layoutConfig.closeButton;
            secondaryButton = layoutConfig.secondaryButton;
            muteButton = null;
            seekBar = layoutConfig.seekBar;

            this.portraitLayout = createLayout(actionType, adData);
            this.landscapeLayout = this.portraitLayout;
            portraitImage = null;
            landscapeImage = null;
        }

        /**
         * Builds a one-item layout whose size equals the ad's pixel size, so
         * createAspectLayoutParams later fits the player to the ad's own aspect ratio.
         */
        public final CustomLayoutConfig createLayout(ActionType actionType, AdData adData) {
            final int width = adData.size.width;
            final int height = adData.size.height;

            ArrayList<CustomLayoutClick> clickAreas = new ArrayList<>();
            // NONE and DISPLAY_ELEMENTS add no click area, so taps on the video fall through to
            // the view's own tap handling.
            if (actionType != ActionType.NONE && actionType != ActionType.DISPLAY_ELEMENTS) {
                // Create a clickable area with the specified click functionality
                ClickType clickType;
                // Picks the click behaviour by enum position: position 1 pauses or resumes,
                // position 2 redirects, and any other position leaves clickType null.
                switch (actionType.ordinal()) {
                    case 1:
                        clickType = ClickType.PAUSE_RESUME;
                        break;
                    case 2:
                        clickType = ClickType.REDIRECT;
                        break;
                    default:
                        clickType = null;
                        break;
                }
                // The click area covers the whole layout, from 0,0 to the ad's width and height.
                clickAreas.add(new CustomLayoutClick(clickType, 0, 0, 1, width, height, null, null));
            }

            // Just add a video at the top-left corner fixed at the original size.
            final CustomLayoutObjectMovie obj = new CustomLayoutObjectMovie(null);
            // A movie object with no extra settings becomes the only visible item, placed at the
            // origin at full ad size.
            final CustomLayoutContent content = CustomLayoutContent.create(obj);
            ArrayList<CustomLayoutItem> items = new ArrayList<>();
            items.add(new CustomLayoutItem(
                    content,
                    0,
                    0,
                    1,
                    width,
                    height,
                    null,
                    null
                    ));

            return new CustomLayoutConfig(width, height, items, clickAreas);
        }

        /**
         * The current format supplies its own portrait and landscape layouts and images, and is
         * the only one of the four that carries a mute button.
         */
        public LayoutConfig(FullscreenAdData layoutConfig) {
            this.orientationMode = layoutConfig.orientation;
            this.skipEnabled = layoutConfig.skipEnabled;
            this.tapExitEnabled = layoutConfig.tapExitEnabled;
            this.tapAction = layoutConfig.tapAction;
            this.countdown = layoutConfig.countdown;
            this.closeButton = layoutConfig.closeButton;
            this.secondaryButton = layoutConfig.secondaryButton;
            this.muteButton = layoutConfig.muteButton;
            this.seekBar = layoutConfig.seekBar;
            this.portraitLayout = layoutConfig.portraitLayout;
            this.landscapeLayout = layoutConfig.landscapeLayout != null ? layoutConfig.landscapeLayout : this.portraitLayout;
            this.portraitImage = layoutConfig.portraitImage;
            this.landscapeImage = layoutConfig.landscapeImage != null ? layoutConfig.landscapeImage : this.portraitImage;
        }

        /**
         * V3 has custom layouts like the current format but no mute button, so muteButton is
         * always null here.
         */
        public LayoutConfig(FullscreenAdDataV3 layoutConfig) {
            this.orientationMode = layoutConfig.orientation;
            this.skipEnabled = layoutConfig.skipEnabled;
            this.tapExitEnabled = layoutConfig.tapExitEnabled;
            this.tapAction = layoutConfig.tapAction;
            this.countdown = layoutConfig.countdown;
            this.closeButton = layoutConfig.closeButton;
            this.secondaryButton = layoutConfig.secondaryButton;
            this.muteButton = null;
            this.seekBar = layoutConfig.seekBar;
            this.portraitLayout = layoutConfig.portraitLayout;
            this.landscapeLayout = layoutConfig.landscapeLayout != null ? layoutConfig.landscapeLayout : this.portraitLayout;
            this.portraitImage = layoutConfig.portraitImage;
            this.landscapeImage = layoutConfig.landscapeImage != null ? layoutConfig.landscapeImage : this.portraitImage;
        }
    }

    /**
     * Only stores dependencies and creates the player and a placeholder image view; nothing is
     * added to the layout until initializeViews runs.
     */
    public FullscreenAdView(
            Activity activity, AdCore adCore, AdViewBase listener, AdContext context, PlaybackController controller,
            LayoutConfig layoutConfig, AdLifecycle renderer,
            @Nullable PlayerSetup.Extras extras,
            AdResource.ViewSettings viewSettings, SwipeDismissTouchListener.DismissCallback skipConfig) {
        super(activity);
        this.activity = activity;
        this.listener = listener;
        this.context = context;
        this.controller = controller;
        this.config = layoutConfig;
        // Display info comes from adCore and is refreshed before each overlay is sized in
        // addViewAligned.
        this.displayInfo = adCore.displayInfo;
        this.renderer = renderer;
        this.extras = extras;
        this.viewSettings = viewSettings;

        this.playerView = new AdResource(activity, adCore);
        this.thumbnailView = new ImageView(activity);
        this.skipConfig = skipConfig;
        // The same cache serves the thumbnail and every overlay icon.
        this.imageCache = context.imageCache;
    }

    @Override
    public void setPlayerSize(int width, int height) {
        // Forwards the size straight to the player view; this view's own layout params are left to
        // onMeasure.
        playerView.resize(width, height);
    }

    public void initializeViews() {
        // The listener is set before setup so that events raised during setup already reach this
        // view.
        playerView.eventListener = this;
        playerView.setup(listener, context, extras, viewSettings, config.skipEnabled ? skipConfig : null);

        // The player is attached to the renderer before it is added to this layout.
        renderer.attach(playerView);

        // Display thumbnail image
        AdImage image = getWidth() > getHeight() ? config.landscapeImage : config.portraitImage;
        if (image != null) {
            this.thumbnailView = imageCache.createImageView(activity, image);
            LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER);
            // Added before the player, so the player draws above it and the image shows around or
            // behind the video.
            addView(this.thumbnailView, params);
            this.thumbnailView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }

        // Zero size at first; onMeasure replaces these params with the aspect-fitted size once the
        // real dimensions are known.
        addView(playerView, new LayoutParams(0, 0, Gravity.CENTER));

        // Setup overlay buttons based on configuration
        setupControls();
    }

    /**
     * Rebuilds every overlay. It runs from initializeViews and again on each measure-spec change,
     * so it first detaches the overlays listed in viewTriggers to avoid stacking copies.
     */
    public void setupControls() {
        ViewUtils.removeAll(viewTriggers.keySet());
        // Tapping the background runs handleAdTap; errors are logged so a failed tap cannot crash
        // the host.
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    handleAdTap();
                } catch (Throwable e) {
                    AdLogger.logError(e);
                }
            }
        });

        if (config.closeButton != null) {
            View closeButtonView = ViewUtils.createOverlayView(activity, imageCache, config.closeButton.image);
            // createOverlayView can return null, and then that button is left out.
            if (closeButtonView != null) {
                closeButtonView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            controller.close();
                        } catch (Throwable e) {
                            AdLogger.logError(e);
                        }
                    }
                });
                addViewAligned(closeButtonView, config.closeButton.ratios, config.closeButton.position, config.closeButton.viewState);
            }
        }

        if (config.secondaryButton != null) {
            View secondaryButtonView = ViewUtils.createOverlayView(activity, imageCache, config.secondaryButton.image);
            if (secondaryButtonView != null) {
                secondaryButtonView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            // The secondary button takes the same tap action as tap action 2,
                            // honouring tapExitEnabled.
                            controller.handleTap(config.tapExitEnabled);
                        } catch (Throwable e) {
                            AdLogger.logError(e);
                        }
                    }
                });
                addViewAligned(secondaryButtonView, config.secondaryButton.ratios, config.secondaryButton.position, config.secondaryButton.viewState);
            }
        }

        if (config.muteButton != null) {
            muteButtonView = ViewUtils.createOverlayView(activity, imageCache, config.muteButton.mutedImage);
            unmuteButtonView = ViewUtils.createOverlayView(activity, imageCache, config.muteButton.unmutedImage);
            // The container holds whichever of the two icons matches the mute state and is what
            // the user taps, so the click target stays put while the icon swaps.
            muteContainer = new FrameLayout(activity);

            // Attaches the icon for the current state before the container is placed.
            updateMuteButton();

            muteContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        // Only flips the state here; the icon is swapped by updateMuteButton,
                        // which updateProgress calls on each progress update.
                        boolean newMuted = !controller.state.isMuted();
                        controller.state.setMuted(newMuted);
                    } catch (Throwable e) {
                        AdLogger.logError(e);
                    }
                }
            });
            addViewAligned(muteContainer, config.muteButton.ratios, config.muteButton.position, config.muteButton.viewState);
        }

        if (config.seekBar != null) {
            progressOverlay = new ControlBarView(
                    activity, controller, displayInfo, config.seekBar, new ControlBarView.ControlListener() {
                @Override
                public void onSeek(SeekBar seekBar, int progress, boolean fromUser) {
                    // Programmatic progress changes skip pausing and seeking and only show the
                    // overlay.
                    if (fromUser) {
                        if (controller.isPlaying()) {
                            controller.pause();
                        }

                        // notify users to handle seek event.
                        if (!controller.player.isEnded()) {
                            AdViewBase adView = controller.state.adView.get();
                            if (adView != null) {
                                adView.onSeekStart();
                            }
                        }
                        // Maps bar position to media time: with duration 30000, progress 250 and
                        // max 1000 the seek target is 30000 * 250 / 1000 = 7500.
                        controller.seekTo(controller.player.getDuration() * progress / seekBar.getMax());
                    }
                    // show overlay
                    ViewUtils.showView(viewTriggers, progressOverlay, FullscreenAdView.this, config.countdown);
                }
            });
            // The seek bar always sits at the bottom centre, sized by its own ratios rather than
            // by the configuration.
            addViewAligned(
                    progressOverlay,
                    progressOverlay.ratios,
                    Position.BOTTOM_CENTER,
                    config.seekBar.viewState);
        }
    }

    @NonNull
    public final FrameLayout.LayoutParams createAspectLayoutParams(int width, int height) {
        CustomLayoutConfig layoutConfig = this.playerView.layoutConfig;
        if (layoutConfig == null) {
            return new FrameLayout.LayoutParams(0, 0);
        }

        // Cross-multiplication compares aspect ratios in integers: true when the view is
        // relatively taller than the layout, so width is the limit.
        if (layoutConfig.height * width < layoutConfig.width * height) {
            return new FrameLayout.LayoutParams(
                    width, layoutConfig.height * width / layoutConfig.width, Gravity.CENTER);
        } else {
            return new FrameLayout.LayoutParams(
                    layoutConfig.width * height / layoutConfig.height, height, Gravity.CENTER);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        try {
            // Equal specs mean the size has not changed, so the layout swap and the overlay
            // rebuild are skipped.
            if (this.lastWidthSpec == widthMeasureSpec && this.lastHeightSpec == heightMeasureSpec) {
                // skip since the view's dimension has not changed since the last call of onMeasure()
            } else {
                this.lastWidthSpec = widthMeasureSpec;
                this.lastHeightSpec = heightMeasureSpec;

                int width = MeasureSpec.getSize(widthMeasureSpec);
                int height = MeasureSpec.getSize(heightMeasureSpec);

                CustomLayoutConfig currentLayoutConfig = this.playerView.layoutConfig;
                // A square view counts as portrait, because only width greater than height selects
                // the landscape layout.
                CustomLayoutConfig requestedLayoutConfig = width > height ? this.config.landscapeLayout : this.config.portraitLayout;
                // Compared by reference, so setLayout runs only when the orientation's layout
                // object really changes.
                if (currentLayoutConfig != requestedLayoutConfig) {
                    this.playerView.setLayout(requestedLayoutConfig);
                }

                FrameLayout.LayoutParams params = createAspectLayoutParams(width, height);
                playerView.setLayoutParams(params);
                // Overlays are rebuilt because their sizes depend on the current screen width and
                // orientation.
                setupControls();
            }
        } catch (Throwable e) {
            AdLogger.logError(e);
        }
        // Called outside the try block so the framework always gets a measurement, even when the
        // layout work threw.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Called with the current playback position; also keeps the mute icon in step with the
     * controller state.
     */
    public void updateProgress(int progress) {
        ControlBarView progressOverlay = this.progressOverlay;
        if (progressOverlay != null) {
            // While the user drags the bar, its position is left alone so the drag is not
            // overwritten.
            if (!progressOverlay.seeking) {
                ProgressBar progressBar = progressOverlay.progressBar;
                // Scales position to bar units: max 1000, progress 7500 and duration 30000 give
                // 1000 * 7500 / 30000 = 250.
                progressBar.setProgress(progressBar.getMax() * progress / progressOverlay.duration);
            }
            progressOverlay.timeText.setText(progressOverlay.formatTime(progress));
            // Refresh the button icons
            for (ViewPair viewPair : progressOverlay.buttonViews) {
                Bitmap bitmap = progressOverlay.getIconBitmap(viewPair.icon);
                // A null bitmap keeps the icon currently shown.
                if (bitmap != null) {
                    ((ImageView) viewPair.view).setImageBitmap(bitmap);
                }
            }
        }
        updateMuteButton();
    }

    public void handleAdTap() {
        // No tap action configured means background taps do nothing.
        if (config.tapAction == null) {
            return;
        }
        // Chooses by enum position: 1 toggles pause, 2 takes the tap action with tapExitEnabled, 3
        // toggles overlay visibility, and any other position does nothing.
        switch (config.tapAction.ordinal()) {
            case 1:
                controller.state.togglePause();
                break;
            case 2:
                controller.handleTap(config.tapExitEnabled);
                break;
            case 3:
                // Position 3 is a visibility toggle, and an ON_TAP overlay still attached to a
                // parent counts as currently shown.
                boolean hasVisibleOnTap = false;
                Map<View, ViewState> viewTriggers = this.viewTriggers;
                CountdownConfig countdown = this.config.countdown;
                for (Map.Entry<View, ViewState> entry : viewTriggers.entrySet()) {
                    View view = entry.getKey();
                    ViewState viewState = entry.getValue();
                    if ((viewState == ViewState.ON_TAP) && (view.getParent() != null)) {
                        hasVisibleOnTap = true;
                        break;
                    }
                }
                // With nothing shown, every tracked overlay is shown, not only the ON_TAP ones.
                if (!hasVisibleOnTap) {
                    for (View view :viewTriggers.keySet()) {
                        ViewUtils.showView(viewTriggers, view, this, countdown);
                    }
                } else {
                    // only hide views that have the ON_TAP trigger.
                    for (Map.Entry<View, ViewState> entry : viewTriggers.entrySet()) {
                        View view = entry.getKey();
                        ViewState viewState = entry.getValue();
                        if (viewState == ViewState.ON_TAP) {
                            // A duration of 0 hides the overlay at once instead of fading it over
                            // time.
                            ViewUtils.fadeOut(view, 0);
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Records the trigger first, so the view is tracked even when it is not added yet and can be
     * shown later by handleAdTap or showView.
     */
    public void addViewWithAction(View v, FrameLayout.LayoutParams params_output, ViewState viewState) {
        viewTriggers.put(v, viewState);
        v.setLayoutParams(params_output);

        // Minimally setup view triggers handling
        switch (viewState.ordinal()) {
            case 0:
                addView(v);
                break;
            case 1:
                if (config.countdown != null && config.countdown.enabled) {
                    addView(v);
                    // Without a fade-out duration the view stays visible.
                    if (config.countdown.fadeOutDuration != null) {
                        ViewUtils.fadeOut(v, config.countdown.fadeOutDuration);
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Sizes a view from its ratios and the screen width, places it by gravity, then hands it to
     * addViewWithAction.
     */
    public void addViewAligned(View v, RatioConfig ratios, Position position, ViewState viewState) {
        // Refreshed first so orientation and screen width reflect the current rotation, not the
        // one from the last call.
        displayInfo.update();
        ScreenOrientation orientation = displayInfo.getOrientation();
        int viewportWidth = displayInfo.getScreenWidth();
        FrameLayout.LayoutParams params = ViewUtils.createLayoutParams(orientation, ratios, viewportWidth);
        ViewUtils.applyGravity(params, position);
        addViewWithAction(v, params, viewState);
    }

    public void clearPlayer() {
        // Only the player's children are removed; the player itself stays in this layout.
        playerView.removeAllViews();
    }

    public final void updateMuteButton() {
        // Does nothing unless setupControls built a mute container from a configured mute button.
        if (muteContainer != null && config.muteButton != null) {
            if (controller.state.isMuted()) {
                // Keeps exactly one icon in the container: the muted image while muted, the
                // unmuted image otherwise.
                ViewUtils.removeFromParent(unmuteButtonView);
                if (muteButtonView != null) {
                    // A view can have only one parent, so adding it twice would throw; the check
                    // makes repeated calls from updateProgress harmless.
                    if (muteButtonView.getParent() == null) {
                        muteContainer.addView(muteButtonView, fillParams);
                    }
                }
            } else {
                ViewUtils.removeFromParent(muteButtonView);
                if (unmuteButtonView != null) {
                    if (unmuteButtonView.getParent() == null) {
                        muteContainer.addView(unmuteButtonView, fillParams);
                    }
                }
            }
        }
    }

    // Locks the screen to the current rotation, within what the configured orientation allows
    public int computeOrientation() {
        final Activity activity = this.activity;
        final Orientation orientation = this.config.orientationMode;

        // Current display rotation, compared with the Surface rotation constants to keep the
        // reverse variants.
        int rotation = ((WindowManager) activity.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRotation();

        // By enum position: 0 follows all four rotations, 1 allows only landscape, 2 only
        // portrait, and any other value returns unspecified so the system decides.
        switch (orientation.ordinal()) {
            case 0:
                switch (rotation) {
                    case Surface.ROTATION_90:
                        return ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                    case Surface.ROTATION_180:
                        return ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
                    case Surface.ROTATION_270:
                        return ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
                    default:
                        // ROTATION_0 and any unrecognised rotation both map to plain portrait.
                        return ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                }
            case 1:
                // Only a 270-degree rotation gives reverse landscape; every other rotation,
                // including a portrait one, is forced to normal landscape.
                return rotation == Surface.ROTATION_270
                        ? ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE
                        : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
            case 2:
                // Only an upside-down device keeps reverse portrait; every other rotation is
                // forced to normal portrait.
                return rotation == Surface.ROTATION_180
                        ? ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT
                        : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
            default:
                return ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
        }
    }
}
