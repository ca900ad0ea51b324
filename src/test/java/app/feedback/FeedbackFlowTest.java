/*
 * Drives the feedback dialog end to end under Robolectric against a local FeedbackServer and
 * checks the field maps the server receives. Each test opens the dialog either directly on a
 * FragmentActivity or through the game activity's feedback call. It then waits until the start
 * page and its first reason button are visible, and clicks through the pages exposed by the
 * controller's currentPage. setUp empties the FeedbackCache singleton and starts the server;
 * tearDown destroys any game activity, stops the server and clears the base URL system property.
 * Some results arrive asynchronously, so waitFor polls and idles the main looper instead of
 * asserting at once.
 */
package app.feedback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;

import com.ixtafen.android.feedback.R;
import com.ixtafen.feedback.internal.FeedbackFinishPage;
import com.ixtafen.feedback.internal.FeedbackMainPage;
import com.ixtafen.feedback.internal.FeedbackStartPage;

import org.cocos2dx.javascript.AppActivity;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Map;
import java.util.function.BooleanSupplier;

import example.appfeedback.FeedbackServer;
import feedback.ui.FeedbackCache;
import feedback.ui.FeedbackDialogController;
import feedback.ui.FeedbackHttpClient;

/** The feedback dialog against the feedback-server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackFlowTest {
    private FeedbackServer server;
    private ActivityController<AppActivity> game;
    private FragmentActivity activity;
    /**
     * The dialog is set by open or openFromGame and read by started and the tests; game is only
     * set on the game path, which is why tearDown checks it for null.
     */
    private FeedbackDialog dialog;

    @Before
    public void setUp() throws Exception {
        // The cache is a process-wide singleton, so its entries, session and last key are wiped to
        // keep one test's draft from being restored in the next.
        FeedbackCache cache = FeedbackCache.InstanceHolder.INSTANCE;
        cache.cacheEntries.clear();
        cache.session = null;
        cache.lastKey = null;
        // The returned server collects each posted feedback as a map in received, which the tests
        // read.
        server = FeedbackServer.startDemo("YOUR_FEEDBACK_APP_KEY");
    }

    @After
    public void tearDown() {
        if (game != null) {
            game.pause().stop().destroy();
        }
        server.stop();
        System.clearProperty(FeedbackHttpClient.BASE_URL_PROPERTY);
    }

    /**
     * Polls up to 500 rounds of a 10 ms sleep, about five seconds, idling the main looper each
     * round so posted results reach the UI; the final assert fails the test if the condition never
     * held.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    /** The dialog on a plain FragmentActivity, as PluginActivity.feedback() builds it. */
    private FeedbackDialogController open() throws InterruptedException {
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // Built with the fragment FeedbackHelper.getFeedbackFragment gives for this activity and a
        // null last argument, then shown directly.
        dialog = new FeedbackDialog(activity, "3.16.4", "YOUR_FEEDBACK_APP_KEY", new FeedbackHelper.Style(),
                FeedbackHelper.getFeedbackFragment(activity), null);
        dialog.show();
        return started();
    }

    /** The dialog the game's feedback call opens on the launched game screen. */
    private FeedbackDialogController openFromGame() throws InterruptedException {
        game = Robolectric.buildActivity(AppActivity.class).setup();
        // The game's feedback call shows the dialog itself, so the test takes it as the latest
        // dialog Robolectric recorded.
        game.get().feedback();
        dialog = (FeedbackDialog) ShadowDialog.getLatestDialog();
        return started();
    }

    private FeedbackDialogController started() throws InterruptedException {
        // The dialog's session is its controller; the start page counts as ready only when it is
        // current and the first reason button is visible.
        FeedbackDialogController controller = dialog.session;
        waitFor(() -> controller.currentPage instanceof FeedbackStartPage
                && dialog.findViewById(R.id.feedback_reason_1).getVisibility() == View.VISIBLE);
        return controller;
    }

    /** Start page -> Bug -> scene In game -> subtype Crash -> the form page of the main page. */
    private FeedbackMainPage openForm(FeedbackDialogController controller) throws InterruptedException {
        // The first reason swaps in the main page, then the first scene is clicked. The test waits
        // until the subtype row is visible with exactly two choices, picks the first, and expects
        // the custom form layout to appear.
        dialog.findViewById(R.id.feedback_reason_1).performClick();
        FeedbackMainPage page = (FeedbackMainPage) controller.currentPage;
        ((ViewGroup) page.findViewById(R.id.feedback_scene)).getChildAt(0).performClick();
        ViewGroup subtypes = page.findViewById(R.id.feedback_subtype);
        waitFor(() -> subtypes.getVisibility() == View.VISIBLE && subtypes.getChildCount() == 2);
        subtypes.getChildAt(0).performClick();
        assertEquals(View.VISIBLE, page.findViewById(R.id.feedback_custom_layout).getVisibility());
        return page;
    }

    @Test
    public void reasonFormAndFinishSendFeedbackToServer() throws Exception {
        FeedbackDialogController controller = openFromGame();
        // Five demo types on the server, four reason buttons.
        assertEquals("Ads", ((Button) dialog.findViewById(R.id.feedback_reason_4)).getText().toString());
        FeedbackMainPage page = openForm(controller);
        ((EditText) page.findViewById(R.id.feedback_user_input)).setText("It crashes on level 3");
        ((EditText) page.findViewById(R.id.feedback_contact)).setText("me@example.com");
        page.findViewById(R.id.feedback_submit).performClick();
        // A valid submit only moves to the finish page; the post happens once the finish button is
        // pressed, so the server is read after the dialog closes.
        assertTrue(controller.currentPage instanceof FeedbackFinishPage);

        controller.currentPage.getView().findViewById(R.id.feedback_finish_button).performClick();
        waitFor(() -> !dialog.isShowing());
        // The first received map holds the posted fields: app_version must equal the game's own
        // getVersion, and the subtype picked in openForm arrives as the type id.
        Map<String, String> got = server.received.get(0);
        assertEquals("YOUR_FEEDBACK_APP_KEY", got.get("app_id"));
        assertEquals(game.get().getVersion(), got.get("app_version"));
        assertEquals("crash", got.get("feedback_type_id"));
        assertEquals("It crashes on level 3", got.get("feedback_desc"));
        assertEquals("me@example.com", got.get("contact"));
        // A sent feedback leaves no session to restore.
        assertNull(FeedbackCache.InstanceHolder.INSTANCE.session);
    }

    @Test
    public void pickedScreenshotIsShownOnItsCardAndSent() throws Exception {
        FeedbackDialogController controller = open();
        FeedbackMainPage page = openForm(controller);
        // The permission is granted and an 8x8 PNG is registered for the content URI, so the image
        // the picker returns can be read through the content resolver.
        shadowOf(activity.getApplication()).grantPermissions(android.Manifest.permission.READ_MEDIA_IMAGES);
        android.net.Uri uri = android.net.Uri.parse("content://media/external/images/1");
        java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
        android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888)
                .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, png);
        shadowOf(activity.getContentResolver()).registerInputStream(uri, new java.io.ByteArrayInputStream(png.toByteArray()));
        page.findViewById(R.id.feedback_shot_card_1).performClick();
        // Clicking the card starts a GET_CONTENT request for a result; answering it with RESULT_OK
        // and the URI acts as the user's choice.
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        shadowOf(activity).receiveResult(pick, android.app.Activity.RESULT_OK, new Intent().setData(uri));
        // Once the image is loaded, the first card shows its close button and the second card
        // becomes visible for another pick.
        FeedbackMainPage.ShotCard[] cards = page.getCustomSubmitLayout().shotCards;
        waitFor(() -> cards[0].closeButton.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, cards[1].container.getVisibility());

        ((EditText) page.findViewById(R.id.feedback_user_input)).setText("See picture");
        ((EditText) page.findViewById(R.id.feedback_contact)).setText("me@example.com");
        page.findViewById(R.id.feedback_submit).performClick();
        controller.currentPage.getView().findViewById(R.id.feedback_finish_button).performClick();
        waitFor(() -> !server.received.isEmpty());
        // The files field must end with the PNG suffix and the exact byte count of the registered
        // image, tying the upload to those bytes.
        assertTrue(server.received.get(0).get("files").endsWith(".png (" + png.size() + " bytes)"));
    }

    @Test
    public void emptyDescriptionShowsToastAndStaysOnForm() throws Exception {
        FeedbackDialogController controller = open();
        FeedbackMainPage page = openForm(controller);
        ((EditText) page.findViewById(R.id.feedback_contact)).setText("me@example.com");
        // With the contact filled but the description blank, submit must show the
        // empty-description toast and leave the main page current.
        page.findViewById(R.id.feedback_submit).performClick();
        assertEquals(dialog.getContext().getString(R.string.feedback_description_empty), ShadowToast.getTextOfLatestToast());
        assertTrue(controller.currentPage instanceof FeedbackMainPage);
    }

    @Test
    public void failedSubmitShowsToastAndGivesTheButtonBack() throws Exception {
        FeedbackDialogController controller = open();
        FeedbackMainPage page = openForm(controller);
        ((EditText) page.findViewById(R.id.feedback_user_input)).setText("Slow");
        ((EditText) page.findViewById(R.id.feedback_contact)).setText("me@example.com");
        page.findViewById(R.id.feedback_submit).performClick();
        // Stopping the server after submit but before finish makes the post fail.
        server.stop();
        View finish = controller.currentPage.getView().findViewById(R.id.feedback_finish_button);
        finish.performClick();
        String failed = dialog.getContext().getString(R.string.feedback_submit_failed);
        waitFor(() -> failed.equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(dialog.isShowing());
        // Advancing the looper clock by 1.2 s runs delayed work; after that the finish button must
        // be visible again so the user can retry.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1200));
        assertEquals(View.VISIBLE, finish.getVisibility());
    }

    @Test
    public void recoveryImportKeepsTheDraftAndRecreateDropsIt() throws Exception {
        FeedbackDialogController first = open();
        openForm(first);
        ((EditText) ((FeedbackMainPage) first.currentPage).findViewById(R.id.feedback_user_input)).setText("draft");
        // Dismissing after typing a description leaves a draft that the recovery dialog can offer.
        first.dismiss();
        FeedbackHelper.Style style = new FeedbackHelper.Style();
        // The same steps run for both recovery buttons: import must reopen the dialog with the
        // draft's description, recreate with a null one.
        for (int button : new int[]{R.id.feedback_import, R.id.feedback_recreate}) {
            RecoveryDialog recovery = new RecoveryDialog(activity, style, new FeedbackClickListener(activity, "3.16.4", style));
            recovery.show();
            recovery.findViewById(button).performClick();
            FeedbackDialog reopened = (FeedbackDialog) ShadowDialog.getLatestDialog();
            assertTrue(reopened.isShowing());
            // The description is read from the session held by the reopened controller's
            // presenter.
            String description = reopened.session.presenter.session.description;
            assertEquals(button == R.id.feedback_import ? "draft" : null, description);
            reopened.dismiss();
        }
    }

    @Test
    public void reasonWithoutScenesGoesStraightToTheFinishPage() throws Exception {
        FeedbackDialogController controller = open();
        // The fourth reason has no scenes, so clicking it skips the main page and the session
        // records its id.
        dialog.findViewById(R.id.feedback_reason_4).performClick();
        assertTrue(controller.currentPage instanceof FeedbackFinishPage);
        assertEquals("ads", controller.presenter.session.selectedReasonId);
    }

    @Test
    public void purchaseProblemOpensTheStoreOrderHelp() throws Exception {
        open();
        // The second reason closes the feedback dialog and opens an in-app dialog whose order
        // query button starts a VIEW intent for the store's order help page.
        dialog.findViewById(R.id.feedback_reason_2).performClick();
        assertFalse(dialog.isShowing());
        InAppFeedbackDialog inApp = (InAppFeedbackDialog) ShadowDialog.getLatestDialog();
        inApp.findViewById(R.id.feedback_query_order).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://support.google.com/googleplay/answer/2850369", intent.getDataString());
    }
}
