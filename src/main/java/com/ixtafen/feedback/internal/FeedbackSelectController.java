/*
 * Runs the reason-selection step of the feedback page and its custom submit step. SceneListener
 * and SubtypeListener each build one button and, on a tap, write the chosen id and terminal flag
 * into the shared session. The flow then slides to the submit page, opens the in-app dialog, or
 * shows the finish page. switchPanel swaps the scene and subtype lists with a height animation and
 * keeps at most one SwitchAnimator in activeAnimator. The screenshot methods follow the same cycle
 * as the in-app page controller but act on the custom submit layout's cards.
 */
package com.ixtafen.feedback.internal;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.ixtafen.android.feedback.R;
import com.ixtafen.feedback.view.CheckedButton;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;

import app.feedback.InAppFeedbackDialog;
import tasks.SelectPageScreenshotTask;
import feedback.ui.AdClickHandler;
import feedback.ui.FeedbackDialogController;
import feedback.ui.FeedbackController;
import feedback.ui.SecondaryImagePickCallback;
import feedback.ui.ToastRunnable;
import feedback.ui.ViewSwitcher;
import feedback.ui.ViewUtils;

public final class FeedbackSelectController implements View.OnClickListener {
    /**
     * Holds scene button listeners. A scene tap unchecks every other entry, and the subtype button
     * checks them for a selected scene.
     */
    public final ArrayList<SceneListener> subtypeButtons = new ArrayList<>();

    public final FeedbackMainPage page;
    /**
     * Non-null while a panel switch is running. The animator's end and cancel callbacks clear it.
     */
    public SwitchAnimator activeAnimator;

    public FeedbackDialogController feedbackSession;
    /**
     * Passed with each description map to ViewUtils.getLocalizedText to choose label text.
     */
    public ArrayList descriptions;
    public FeedbackReason currentReason;
    public FeedbackController model;

    /**
     * Only the page is stored here. feedbackSession, descriptions, currentReason and model must be
     * assigned before updateViews, any click or any screenshot call, because those paths
     * dereference them.
     */
    public FeedbackSelectController(FeedbackMainPage page) {
        this.page = page;
    }

    /**
     * Titles the page with the chosen reason and puts the indicator on step 1.
     */
    public final void updateViews() {
        page.getTitle().setText(ViewUtils.getLocalizedText(descriptions, currentReason.descriptions));
        page.getIndicator().setCurrentState(1);
    }

    public final void showSubmitPage() {
        // Moves the indicator to step 2 and slides the select layout with 3 and the submit layout
        // with 1. The prev button reverses this with 2 and 1 and puts the indicator back to step
        // 1.
        page.getIndicator().setCurrentState(2);
        ViewSwitcher.slideThen(page.getSelectLayout().root, (short) 3, null);
        ViewSwitcher.slideThen(page.getCustomSubmitLayout().root, (short) 1, null);
    }

    //<editor-fold desc="Custom Submit Page">
    public final void pickScreenshot(FeedbackMainPage.ShotCard card, int index) {
        // Starts an image pick through the session's fragment with SecondaryImagePickCallback and
        // a ToastRunnable built with 1.
        final Context context = page.getContext();
        SecondaryImagePickCallback callback = new SecondaryImagePickCallback(this, context, card, index);
        feedbackSession.fragment.launchForImage(callback, new ToastRunnable(context, 1));
    }

    /**
     * Maps list entry i to card i. With 3 screenshots, cards 0 to 2 show images and card 3 is
     * reset as the free slot. With 0 screenshots, card 0 is reset and cards 1 to 3 are hidden.
     */
    public final void refreshScreenshots() {
        ArrayList<FeedbackInfo.ScreenshotFile> screenshots = model.session.screenshots;

        int i = -1;
        for (FeedbackMainPage.ShotCard card : page.getCustomSubmitLayout().shotCards) {
            i++;

            int size = screenshots.size();
            if (size > i) {
                String name = screenshots.get(i).name;

                // A cache miss loads the bitmap by name and caches only a non-null result. On an
                // IOException the card is shown with null.
                Bitmap bitmap = model.bitmapCache.get(name);
                if (bitmap == null) {
                    try {
                        bitmap = ViewUtils.loadBitmap(page.getContext(), name);
                        if (bitmap != null) {
                            model.bitmapCache.put(name, bitmap);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

                card.showImage(bitmap, new AdClickHandler(this, name, 1));
            } else if (size == i) {
                card.reset();
            } else {
                card.container.setVisibility(View.INVISIBLE);
                card.closeButton.setOnClickListener(null);
            }
        }
    }

    public final void addScreenshot(FeedbackMainPage.ShotCard card, Bitmap bitmap, String name, int index, File file) {
        FeedbackController model = this.model;

        // Replaces any cached bitmap under this name.
        model.bitmapCache.remove(name);
        model.bitmapCache.put(name, bitmap);

        // The card after this one goes to the task; index 3 is the last card and passes null.
        FeedbackMainPage.ShotCard nextCard = index >= 3 ? null : page.getCustomSubmitLayout().shotCards[index + 1];

        model.executors.execute(new SelectPageScreenshotTask(this, card, bitmap, name, nextCard));

        // A file that is passed in is deleted when the JVM exits. Otherwise the file is resolved
        // from the name.
        if (file != null) {
            file.deleteOnExit();
        } else {
            file = ViewUtils.getImageFile(card.imageView.getContext(), name, false);
        }

        FeedbackInfo.ScreenshotFile screenshotFile = new FeedbackInfo.ScreenshotFile(name, file);

        // Appended last; duplicate names are not checked.
        model.session.screenshots.add(screenshotFile);
    }

    public final void removeScreenshot(String name) {
        // Drops only the first match by name, then redraws so later images move up one card.
        for (Iterator<FeedbackInfo.ScreenshotFile> iterator = model.session.screenshots.iterator(); iterator.hasNext();) {
            if (iterator.next().name.equals(name)) {
                iterator.remove();
                break;
            }
        }

        refreshScreenshots();
    }
    //</editor-fold>

    //<editor-fold desc="Reason Select">
    public final void switchPanel(boolean showScene) {
        if (activeAnimator != null) {
            activeAnimator.cancel();
        }

        FeedbackMainPage.SelectLayout selectLayout = page.getSelectLayout();

        activeAnimator = new SwitchAnimator(showScene);
        activeAnimator.start();
        if (selectLayout.subtypeButton.getVisibility() == View.INVISIBLE) {
            selectLayout.subtypeButton.setVisibility(View.VISIBLE);
        }

        if (showScene) {
            selectLayout.sceneIndicator.setVisibility(View.INVISIBLE);
            selectLayout.subtypeIndicator.setVisibility(View.VISIBLE);
        } else {
            selectLayout.sceneIndicator.setVisibility(View.VISIBLE);
            selectLayout.subtypeIndicator.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Runs a value from 0 to 1 over 200 ms. Each frame grows shownLayout from 0 toward its full
     * height and shrinks hiddenLayout toward 0.
     */
    public final class SwitchAnimator extends ValueAnimator implements ValueAnimator.AnimatorUpdateListener, Animator.AnimatorListener {
        public final LinearLayout shownLayout;
        public final LinearLayout hiddenLayout;

        public final float shownHeight;
        public final float hiddenHeight;


        public SwitchAnimator(boolean showScene) {
            FeedbackMainPage.SelectLayout selectLayout = page.getSelectLayout();
            shownLayout = showScene ? selectLayout.sceneContainer : selectLayout.subtypeContainer;
            hiddenLayout = !showScene ? selectLayout.sceneContainer : selectLayout.subtypeContainer;

            // The shown list is made visible before measuring. Both lists are measured at the
            // select root's exact width with unlimited height to get their full content height.
            shownLayout.setVisibility(View.VISIBLE);

            int widthSpec = View.MeasureSpec.makeMeasureSpec(selectLayout.root.getWidth(), View.MeasureSpec.EXACTLY);
            int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            shownLayout.measure(widthSpec, heightSpec);
            shownHeight = shownLayout.getMeasuredHeight();

            hiddenLayout.measure(widthSpec, heightSpec);
            hiddenHeight = hiddenLayout.getMeasuredHeight();

            addUpdateListener(this);
            addListener(this);
            setDuration(200);
            setFloatValues(0, 1f);
        }

        @Override
        public void onAnimationStart(Animator animation) {

        }

        @Override
        public void onAnimationEnd(Animator animation) {
            // At the last frame the hidden list's height is 0. It is set GONE and given
            // WRAP_CONTENT again so a later layout sizes it by its content.
            activeAnimator = null;
            hiddenLayout.setVisibility(View.GONE);
            ViewGroup.LayoutParams layoutParams = hiddenLayout.getLayoutParams();
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            hiddenLayout.setLayoutParams(layoutParams);
        }

        @Override
        public void onAnimationCancel(Animator animation) {
            // Same clean-up as on end, so a cancelled switch also leaves the hidden list gone and
            // unsized.
            activeAnimator = null;
            hiddenLayout.setVisibility(View.GONE);
            ViewGroup.LayoutParams layoutParams = hiddenLayout.getLayoutParams();
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            hiddenLayout.setLayoutParams(layoutParams);
        }

        @Override
        public void onAnimationRepeat(Animator animation) {

        }

        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            // Heights are truncated to int. A 300 px list at 0.5 becomes 150 px shown, or 150 px
            // hidden. shownLayout keeps its measured pixel height after the last frame.
            float fraction = (Float) animation.getAnimatedValue();

            ViewGroup.LayoutParams layoutParams = shownLayout.getLayoutParams();
            layoutParams.height = (int) (fraction * shownHeight);
            shownLayout.setLayoutParams(layoutParams);

            layoutParams = hiddenLayout.getLayoutParams();
            layoutParams.height = (int) ((1 - fraction) * hiddenHeight);
            hiddenLayout.setLayoutParams(layoutParams);
        }
    }
    //</editor-fold>

    //<editor-fold desc="Click">
    public final class SceneListener implements View.OnClickListener {
        public final FeedbackReason.Scene scene;
        public final LayoutInflater inflater;
        public final CheckedButton button;

        public SceneListener(FeedbackReason.Scene scene, LayoutInflater inflater) {
            this.scene = scene;
            this.inflater = inflater;

            button = (CheckedButton) inflater.inflate(R.layout.feedback_check_button, page.getSelectLayout().sceneContainer, false);

            page.getSelectLayout().sceneContainer.addView(button);
            button.setOnClickListener(this);
            button.setText(ViewUtils.getLocalizedText(descriptions, scene.descriptions));
        }

        @Override
        public void onClick(View v) {
            // Records whether this button was already checked before the tap forces it on and
            // turns off every other listed scene button.
            boolean equals = button.isChecked();
            button.setChecked(true);

            for (SceneListener subtypeButton : subtypeButtons) {
                if (subtypeButton != this) {
                    subtypeButton.button.setChecked(false);
                }
            }

            FeedbackSelectController selectController = FeedbackSelectController.this;

            FeedbackInfo info = selectController.model.session;
            info.selectedReasonId = scene.id;
            info.requiresDetail = scene.terminal;

            // A terminal scene goes straight to the submit page and leaves its button unchecked,
            // so a later tap counts as a new choice.
            if (scene.terminal) {
                button.setChecked(false);
                selectController.showSubmitPage();
                return;
            }

            LinearLayout container = selectController.page.getSelectLayout().subtypeContainer;

            // A newly chosen scene rebuilds the subtype buttons, and the switch is posted to the
            // container's queue instead of running at once. Re-tapping the checked scene switches
            // straight back to the subtypes already built.
            if (!equals) {
                container.removeAllViews();
                for (FeedbackReason.Subtype subtype : scene.subtypes) {
                    new SubtypeListener(scene, subtype, inflater);
                }
                container.post(() -> selectController.switchPanel(false));
            } else {
                selectController.switchPanel(false);
            }
        }
    }

    /**
     * Creates and labels one subtype button in the subtype container. No reference to the button
     * is kept here.
     */
    public final class SubtypeListener implements View.OnClickListener {
        public final FeedbackReason.Subtype subtype;
        public final FeedbackReason.Scene scene;

        public SubtypeListener(FeedbackReason.Scene scene, FeedbackReason.Subtype subtype, LayoutInflater inflater) {
            this.subtype = subtype;
            this.scene = scene;

            CheckedButton subtypeButton = (CheckedButton) inflater.inflate(R.layout.feedback_check_button,
                    page.getSelectLayout().subtypeContainer, false);

            page.getSelectLayout().subtypeContainer.addView(subtypeButton);
            subtypeButton.setOnClickListener(this);
            subtypeButton.setText(ViewUtils.getLocalizedText(descriptions, subtype.descriptions));
        }

        @Override
        public void onClick(View v) {
            // The choice is stored before routing. One fixed subtype id hides the session dialog
            // and opens an in-app dialog. A terminal subtype, or any subtype under one fixed scene
            // id, opens the submit page. All other subtypes show the finish page.
            FeedbackInfo info = model.session;
            info.selectedReasonId = subtype.id;
            info.requiresDetail = subtype.terminal;

            if ("xd45kd8jfn661jqa".equals(subtype.id)) {
                feedbackSession.dialog.hide();
                new InAppFeedbackDialog(page.getContext(), feedbackSession, model.callback).show();
            } else if (subtype.terminal || "i75prmjxx42t7mya".equals(scene.id)) {
                showSubmitPage();
            } else {
                feedbackSession.showFinishPage();
            }
        }
    }
    //</editor-fold>

    @Override
    public final void onClick(View view) {
        FeedbackSelectController controller = this;
        FeedbackSelectController selectController = controller;

        // Routes taps on the select and submit controls by view id.
        int id = view.getId();

        if (id == R.id.feedback_scene_button) {
            // The scene button reopens the scene list only when that list is GONE.
            if (selectController.page.getSelectLayout().sceneContainer.getVisibility() == View.GONE) {
                switchPanel(true);
            }
        } else if (id == R.id.feedback_subtype_button) {
            // Acts only while the scene list is visible. switchPanel(false) runs once for each
            // checked scene entry, and each call cancels the animator started before it.
            if (selectController.page.getSelectLayout().sceneContainer.getVisibility() == View.VISIBLE) {
                for (SceneListener subtypeButton : selectController.subtypeButtons) {
                    if (subtypeButton.button.isChecked()) {
                        selectController.switchPanel(false);
                    }
                }
            }
        } else if (id == R.id.feedback_submit) {
            FeedbackMainPage.CustomSubmitLayout customSubmitLayout = selectController.page.getCustomSubmitLayout();

            String description = customSubmitLayout.userInput.getText().toString();
            boolean validEmail = customSubmitLayout.isValid();

            // Needs a non-empty description, with a toast when it is empty, and a contact field
            // that passes isValid. An empty email is stored as null, then the finish page is
            // shown.
            if (description.isEmpty()) {
                Toast.makeText(selectController.page.getContext(), R.string.feedback_description_empty, Toast.LENGTH_SHORT).show();
            } else if (validEmail) {
                String contactEmail = customSubmitLayout.contactInput.getText().toString();

                FeedbackInfo info = selectController.model.session;
                if (contactEmail.isEmpty()) {
                    contactEmail = null;
                }
                info.contactEmail = contactEmail;
                info.description = description;

                selectController.feedbackSession.showFinishPage();
            }
        } else if (id == R.id.feedback_prev) {
            // Prev puts the indicator back to step 1 and slides the submit layout out and the
            // select layout back in.
            selectController.page.getIndicator().setCurrentState(1);
            ViewSwitcher.slide(selectController.page.getCustomSubmitLayout().root, (short) 2);
            ViewSwitcher.slide(selectController.page.getSelectLayout().root, (short) 1);
        } else if (id == R.id.feedback_shot_card_1) {
            // Card taps pick into the custom submit layout's matching card, passing its index from
            // 0 to 3.
            selectController.pickScreenshot(selectController.page.getCustomSubmitLayout().shotCards[0], 0);
        } else if (id == R.id.feedback_shot_card_2) {
            selectController.pickScreenshot(selectController.page.getCustomSubmitLayout().shotCards[1], 1);
        } else if (id == R.id.feedback_shot_card_3) {
            selectController.pickScreenshot(selectController.page.getCustomSubmitLayout().shotCards[2], 2);
        } else if (id == R.id.feedback_shot_card_4) {
            selectController.pickScreenshot(selectController.page.getCustomSubmitLayout().shotCards[3], 3);
        }
    }
}
