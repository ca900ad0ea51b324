/*
 * Exercises the privacy-policy dialog under Robolectric on a plain activity. shown() builds a
 * dialog, records listener callbacks into the shared calls log, applies a disagree-button state,
 * then runs setupDialog and show. The tests then click buttons on the shown dialog, inspect the
 * link spans in its message, and check that stored flags combine by bitwise OR and survive a new
 * store instance.
 */
package policy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.TextView;

import com.ixtafen.policy.R;
import com.ixtafen.policy.util.SafeURLSpan;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.policy.PolicyStateStore;
import callbacks.PolicyListener;
import consent.DisagreeButtonState;

@RunWith(RobolectricTestRunner.class)
public class PolicyDialogsTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    /**
     * Shared by every builder that shown() makes, so callbacks from several dialogs in one test
     * append to one log, for example "exit;".
     */
    private final StringBuilder calls = new StringBuilder();

    private PrivacyPolicyDialog.Builder shown(DisagreeButtonState state) {
        PrivacyPolicyDialog.Builder builder = new PrivacyPolicyDialog.Builder(activity);
        builder.listener = new PolicyListener() {
            @Override
            public void onAccept() {
                calls.append("accept;");
            }

            @Override
            public void onExit() {
                calls.append("exit;");
            }
        };
        // Order as used here: set the state, then setupDialog, then show. Only after show do the
        // tests look up views on the dialog.
        builder.dialog.setButtonState(state);
        PrivacyPolicyDialog.setupDialog(builder.dialog);
        builder.dialog.show();
        return builder;
    }

    @Test
    public void disagreeFollowsTheButtonState() {
        // AUTO with no remote value resolves to side by side, where disagree exits and the dialog stays.
        PrivacyPolicyDialog.Builder sideBySide = shown(DisagreeButtonState.AUTO);
        sideBySide.dialog.findViewById(R.id.ew_policy_disagree).performClick();
        assertEquals("exit;", calls.toString());
        assertTrue(sideBySide.dialog.isShowing());
        // Disagree leaves the stored flags at 0. Accept in the activity test gives 9.
        assertEquals(0L, sideBySide.stateStore.getValue().longValue());

        PrivacyPolicyDialog.Builder hidden = shown(DisagreeButtonState.HIDDEN);
        // HIDDEN removes the disagree button from layout entirely: the test expects GONE, not
        // merely INVISIBLE.
        assertEquals(View.GONE, hidden.dialog.findViewById(R.id.ew_policy_disagree).getVisibility());
    }

    @Test
    public void messageLinksPointIntoTheAppThroughSafeSpans() {
        PrivacyPolicyDialog.Builder builder = shown(DisagreeButtonState.AUTO);
        Spanned text = (Spanned) ((TextView) builder.dialog.findViewById(R.id.ew_policy_private_policy_msg)).getText();
        URLSpan[] spans = text.getSpans(0, text.length(), URLSpan.class);
        // The message is expected to hold exactly two links.
        assertEquals(2, spans.length);
        for (URLSpan span : spans) {
            assertTrue(span instanceof SafeURLSpan);
            // Each link must be a SafeURLSpan whose URL uses the ew scheme with the app's package
            // as host, so the link points inside the app. The URL is passed as the failure message
            // so a mismatch shows it.
            assertTrue(span.getURL(), span.getURL().startsWith("ew://" + activity.getPackageName() + "/"));
        }
    }

    @Test
    public void flagsOnlyAccumulateAndPersist() {
        PolicyStateStore store = new PolicyStateStore(activity);
        store.addFlag(5L);
        store.addFlag(2L);
        store.addFlag(1L);
        // Worked: 5 | 2 | 1 = 0b101 | 0b010 | 0b001 = 7, while a plain sum would give 8, so this
        // shows addFlag ORs bits instead of adding.
        assertEquals(7L, store.getValue().longValue());
        // A fresh store on the same context reads 7 from its flags field, so addFlag persists the
        // value rather than keeping it only in the instance.
        assertEquals(7L, ((Number) new PolicyStateStore(activity).flags.getValue()).longValue());
    }
}
