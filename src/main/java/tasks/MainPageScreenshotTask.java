package tasks;

import android.graphics.Bitmap;

import com.ixtafen.feedback.internal.FeedbackMainPage;
import com.ixtafen.feedback.internal.FeedbackPageController;

import feedback.ui.FeedbackClickHandler;

/**
 * Shows a picked screenshot on its card of the in-app page, with a close button that removes it,
 * and opens the next card as the empty slot.
 */
public final class MainPageScreenshotTask implements Runnable {
    public final FeedbackPageController controller;
    public final FeedbackMainPage.ShotCard card;
    public final Bitmap bitmap;
    public final String name;
    public final FeedbackMainPage.ShotCard next;

    public MainPageScreenshotTask(FeedbackPageController controller, FeedbackMainPage.ShotCard card, Bitmap bitmap, String name, FeedbackMainPage.ShotCard next) {
        this.controller = controller;
        this.card = card;
        this.bitmap = bitmap;
        this.name = name;
        this.next = next;
    }

    @Override
    public void run() {
        card.showImage(bitmap, new FeedbackClickHandler(controller, name, 0));
        if (next != null) {
            next.reset();
        }
    }
}
