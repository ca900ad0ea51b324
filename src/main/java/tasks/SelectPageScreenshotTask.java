package tasks;

import android.graphics.Bitmap;

import com.ixtafen.feedback.internal.FeedbackMainPage;
import com.ixtafen.feedback.internal.FeedbackSelectController;

import feedback.ui.AdClickHandler;

/**
 * Shows a picked screenshot on its card of the main page's form, with a close button that removes
 * it, and opens the next card as the empty slot.
 */
public final class SelectPageScreenshotTask implements Runnable {
    public final FeedbackSelectController controller;
    public final FeedbackMainPage.ShotCard card;
    public final Bitmap bitmap;
    public final String name;
    public final FeedbackMainPage.ShotCard next;

    public SelectPageScreenshotTask(FeedbackSelectController controller, FeedbackMainPage.ShotCard card, Bitmap bitmap, String name, FeedbackMainPage.ShotCard next) {
        this.controller = controller;
        this.card = card;
        this.bitmap = bitmap;
        this.name = name;
        this.next = next;
    }

    @Override
    public void run() {
        card.showImage(bitmap, new AdClickHandler(controller, name, 1));
        if (next != null) {
            next.reset();
        }
    }
}
