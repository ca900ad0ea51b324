/*
 * Runs on a worker thread and submits the feedback with the device id. On success it marks the
 * controller state 0 and clears the session's saved form so the next dialog starts empty. It then
 * posts a completion runnable and returns. If submission returns false or throws IOException, it
 * posts a runnable with the view and app context, then another with the button and view 1200 ms
 * later.
 */
package feedback.ui;

import android.content.Context;
import android.widget.Button;

import com.ixtafen.android.telemetry.DeviceIdentifier;
import com.ixtafen.feedback.internal.FeedbackRequests;
import com.ixtafen.feedback.view.FeedbackAnimView;

import java.io.IOException;

public final class FinishAnimTask implements Runnable {
    public final FeedbackController controller;
    public final boolean dismissOnDone;
    public final Context appContext;
    public final FeedbackAnimView animView;
    public final Runnable onFinished;
    public final Button button;

    public FinishAnimTask(FeedbackController controller, boolean dismissOnDone, Context appContext,
                          FeedbackAnimView animView, Runnable onFinished, Button button) {
        this.controller = controller;
        this.dismissOnDone = dismissOnDone;
        this.appContext = appContext;
        this.animView = animView;
        this.onFinished = onFinished;
        this.button = button;
    }

    @Override
    public void run() {
        FeedbackController controller = this.controller;
        boolean dismissOnDone = this.dismissOnDone;
        Context appContext = this.appContext;
        FeedbackAnimView animView = this.animView;
        Runnable onFinished = this.onFinished;
        Button button = this.button;
        try {
            // The dismissOnDone flag from hideButtonAndAnimate is passed straight to the request.
            if (FeedbackRequests.submitFeedback(controller.stateHolder, controller.store, dismissOnDone, DeviceIdentifier.of(appContext).deviceId)) {
                controller.state = 0;
                FeedbackSession.SessionHolder.INSTANCE.feedbackStore = null;
                controller.executor.post(new androidx.room.d(controller, animView, onFinished, 12));
                return;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        controller.executor.post(new com.criteo.publisher.advancednative.b_2(animView, appContext, 2));

        controller.executor.handler.postDelayed(new androidx.lifecycle.b_2(button, animView, 19), 1200);
    }

}
