/*
 * Drives the in-app feedback dialog. The constructor wires the continue, close and submit buttons,
 * four screenshot cards and two help links to this listener, and onClick routes each tap by view
 * id. Screenshots follow one cycle: a card tap calls pickScreenshot, which starts an image pick
 * with a callback. addScreenshot caches the bitmap and appends a ScreenshotFile to the session.
 * removeScreenshot drops an entry by name and calls refreshScreenshots, which redraws every card
 * from that list. The bitmap cache, the executor and the session all live on the
 * FeedbackController taken from the dialog controller's presenter field.
 */
package com.ixtafen.feedback.internal;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;

import com.ixtafen.android.feedback.R;
import com.ixtafen.feedback.view.FeedbackAnimView;
import com.safedk.android.utils.Logger;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;

import app.feedback.InAppFeedbackDialog;
import tasks.MainPageScreenshotTask;
import feedback.ui.FeedbackClickHandler;
import feedback.ui.FeedbackDialogController;
import feedback.ui.FeedbackController;
import feedback.ui.ImagePickCallback;
import feedback.ui.ToastRunnable;
import feedback.ui.ViewUtils;

public final class FeedbackPageController implements View.OnClickListener {
    public final InAppFeedbackDialog dialog;
    public final FeedbackDialogController session;
    public final FeedbackController model;

    /**
     * Built from the dialog's four card views. Here they only decide which card a tap on cards 1
     * to 4 hands to pickScreenshot; redraws go through inAppPage.shotCards instead.
     */
    public final FeedbackMainPage.ShotCard[] screenshotCards;
    public final FeedbackMainPage.CustomSubmitLayout inAppPage;

    public boolean inAppMode = false;

    public FeedbackPageController(@NonNull InAppFeedbackDialog dialog, @NonNull FeedbackDialogController session) {
        this.dialog = dialog;
        this.session = session;
        // model is the session's presenter, so screenshot and cache changes made here act on that
        // shared controller.
        model = session.presenter;

        findView(R.id.feedback_continue).setOnClickListener(this);
        findView(R.id.feedback_close).setOnClickListener(this);
        findView(R.id.feedback_submit).setOnClickListener(this);

        //screenshots
        screenshotCards = new FeedbackMainPage.ShotCard[] {
                new FeedbackMainPage.ShotCard(findView(R.id.feedback_shot_card_1)),
                new FeedbackMainPage.ShotCard(findView(R.id.feedback_shot_card_2)),
                new FeedbackMainPage.ShotCard(findView(R.id.feedback_shot_card_3)),
                new FeedbackMainPage.ShotCard(findView(R.id.feedback_shot_card_4))};

        // Wraps the in-app submit panel. Its shot cards, text inputs and isValid drive the refresh
        // and submit paths.
        inAppPage = new FeedbackMainPage.CustomSubmitLayout(findView(R.id.feedback_in_app), false, true);

        for (FeedbackMainPage.ShotCard card : screenshotCards) {
            card.container.setOnClickListener(this);
        }

        TextView help = findView(R.id.feedback_query_order);
        // setFlags replaces every paint flag, so antialiasing is switched back on on the next
        // line. Both help links get the same treatment.
        help.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        help.getPaint().setAntiAlias(true);
        help.setOnClickListener(this);

        help = findView(R.id.feedback_query_order_2);
        help.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        help.getPaint().setAntiAlias(true);
        help.setOnClickListener(this);
    }

    /**
     * Fails fast with IllegalArgumentException when the id is not in the dialog, so a layout
     * missing one of these ids breaks in the constructor rather than later with a null. The cast
     * to T is unchecked, so a wrong view type shows up as a ClassCastException at the caller.
     */
    @SuppressWarnings("unchecked")
    @NonNull
    public final <T extends View> T findView(@IdRes int id) {
        T view = dialog.findViewById(id);
        if (view == null) {
            throw new IllegalArgumentException("ID does not reference a View inside this Dialog");
        }
        return view;
    }

    /**
     * Starts an image pick through the session's fragment. The callback is given this controller,
     * the context, the card and its index; a ToastRunnable built with 0 is passed alongside it.
     */
    public final void pickScreenshot(FeedbackMainPage.ShotCard card, int index) {
        final Context context = inAppPage.root.getContext();
        ImagePickCallback callback = new ImagePickCallback(this, context, card, index);
        session.fragment.launchForImage(callback, new ToastRunnable(context, 0));
    }

    /**
     * Redraws the cards by position from the session list. A card with a matching entry shows that
     * entry's bitmap. The first card past the end is reset as the free slot, and any later card is
     * hidden with its close button cleared. With 2 screenshots, cards 0 and 1 show images, card 2
     * is reset and card 3 is hidden.
     */
    public final void refreshScreenshots() {
        ArrayList<FeedbackInfo.ScreenshotFile> screenshots = model.session.screenshots;

        int i = -1;
        for (FeedbackMainPage.ShotCard card : inAppPage.shotCards) {
            i++;

            int size = screenshots.size();
            if (size > i) {
                String name = screenshots.get(i).name;

                // Tries the cache first. On a miss it loads the bitmap by name and caches only a
                // non-null result. An IOException is printed and the card still receives a null
                // bitmap.
                Bitmap bitmap = model.bitmapCache.get(name);
                if (bitmap == null) {
                    try {
                        bitmap = ViewUtils.loadBitmap(inAppPage.root.getContext(), name);
                        if (bitmap != null) {
                            model.bitmapCache.put(name, bitmap);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

                card.showImage(bitmap, new FeedbackClickHandler(this, name, 0));
            } else if (size == i) {
                card.reset();
            } else {
                card.container.setVisibility(View.INVISIBLE);
                card.closeButton.setOnClickListener(null);
            }
        }
    }

    /**
     * Removing before putting replaces any bitmap already stored under the same name.
     */
    public final void addScreenshot(FeedbackMainPage.ShotCard card, Bitmap bitmap, String name, int index, File file) {
        FeedbackController model = this.model;

        model.bitmapCache.remove(name);
        model.bitmapCache.put(name, bitmap);

        // Index 3 is the last of the four cards, so it has no next card and passes null.
        FeedbackMainPage.ShotCard nextCard = index >= 3 ? null : inAppPage.shotCards[index + 1];

        // The card update is handed to the controller's executor as a task instead of running
        // inline.
        model.executors.execute(new MainPageScreenshotTask(this, card, bitmap, name, nextCard));

        // A file that is passed in is marked for deletion when the JVM exits. Without one, the
        // file is resolved from the name through ViewUtils.getImageFile.
        if (file != null) {
            file.deleteOnExit();
        } else {
            file = ViewUtils.getImageFile(card.imageView.getContext(), name, false);
        }

        FeedbackInfo.ScreenshotFile screenshotFile = new FeedbackInfo.ScreenshotFile(name, file);

        // Appended at the end, so list order follows the order of adds. Duplicate names are not
        // checked here.
        model.session.screenshots.add(screenshotFile);
    }

    /**
     * Removes only the first entry whose name matches, then redraws all cards, so later images
     * move up one card. An unknown name removes nothing but still triggers the redraw.
     */
    public final void removeScreenshot(String name) {
        for (Iterator<FeedbackInfo.ScreenshotFile> iterator = model.session.screenshots.iterator(); iterator.hasNext();) {
            if (iterator.next().name.equals(name)) {
                iterator.remove();
                break;
            }
        }

        refreshScreenshots();
    }

    @Override
    public final void onClick(View view) {
        int id = view.getId();
        // Continue disables and dismisses the session, swaps the hint for the in-app panel,
        // retitles the dialog, and draws any screenshots already in the session.
        if (id == R.id.feedback_continue) {
            session.enabled = false;
            inAppMode = true;
            session.dismiss();

            findView(R.id.feedback_in_app_hint).setVisibility(View.GONE);
            findView(R.id.feedback_in_app).setVisibility(View.VISIBLE);
            TextView title = findView(R.id.feedback_title);
            title.setText(R.string.feedback_in_app);

            refreshScreenshots();
        } else if (id == R.id.feedback_close) {
            // Close dismisses this dialog and shows the session's own dialog again.
            dialog.dismiss();
            session.dialog.show();
        } else if (id == R.id.feedback_submit) {
            // Submit needs a non-empty description and shows a toast when it is missing. If
            // isValid fails, the tap does nothing here. Unlike the select page, an empty email is
            // stored as an empty string, not null. dialog::dismiss is handed to the finish
            // animation.
            String description = inAppPage.userInput.getText().toString();
            boolean validEmail = inAppPage.isValid();
            if (description.isEmpty()) {
                Toast.makeText(inAppPage.root.getContext(), R.string.feedback_description_empty, Toast.LENGTH_SHORT).show();
            } else if (validEmail) {
                String contactEmail = inAppPage.contactInput.getText().toString();
                FeedbackController model = this.model;
                FeedbackInfo info = model.session;
                info.contactEmail = contactEmail;
                info.description = description;
                model.hideButtonAndAnimate((Button) inAppPage.root.findViewById(R.id.feedback_submit),
                        (FeedbackAnimView) inAppPage.root.findViewById(R.id.feedback_finish_anim), dialog::dismiss, true);
            }

        } else if (id == R.id.feedback_shot_card_1) {
            // Card taps pass the matching card from screenshotCards with its index, 0 to 3.
            pickScreenshot(screenshotCards[0], 0);
        } else if (id == R.id.feedback_shot_card_2) {
            pickScreenshot(screenshotCards[1], 1);
        } else if (id == R.id.feedback_shot_card_3) {
            pickScreenshot(screenshotCards[2], 2);
        } else if (id == R.id.feedback_shot_card_4) {
            pickScreenshot(screenshotCards[3], 3);
        } else if (id == R.id.feedback_query_order || id == R.id.feedback_query_order_2) {
            // Both help links open the same page through an ACTION_VIEW intent.
            Uri uri = Uri.parse("https://support.google.com/googleplay/answer/2850369");
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivitySafely(view.getContext(), intent);
        }
    }

    // Logs the call, then starts the activity unless the intent is null.
    public static void startActivitySafely(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        context.startActivity(intent);
    }
}
