/*
 * Drives the policy and network dialogs through the game's AppActivity. showPolicyDialog0 opens
 * the privacy dialog only while it has not been accepted, records a popup event in
 * YFDataAgent.received, and stores flag bit 8. Accept adds bit 1, closes the dialog and logs a
 * main-scene load to the game bridge. checkNetwork uses the connectivity callbacks present after
 * Utils.isNetworkConnected has run, and opens a NetworkErrorDialog once no network is left.
 */
package policy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.os.Looper;
import android.provider.Settings;

import com.callevex.plugin.Utils;
import com.ixtafen.policy.R;
import com.zenratra.sdk.dataacqu.YFDataAgent;

import org.cocos2dx.javascript.AppActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetwork;

import java.util.List;

import app.policy.PolicyStateStore;

@RunWith(RobolectricTestRunner.class)
public class PolicyThroughActivityTest {
    private final AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();

    private Dialog latestDialog() {
        // Runs pending main-thread tasks first, so a dialog that is posted rather than shown at
        // once is already the latest one.
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void policyDialogShowsOnceAndAcceptLoadsTheMainScene() {
        // received is static and outlives a single test, so it is emptied before the contains
        // check below looks for this test's event.
        YFDataAgent.received.clear();
        assertTrue(activity.showPolicyDialog0());
        Dialog dialog = latestDialog();
        assertTrue(dialog instanceof PrivacyPolicyDialog);
        // The first show sets flag bit 8 and is logged as first_time.
        assertEquals(8L, new PolicyStateStore(activity).getValue().longValue());
        assertTrue(YFDataAgent.received.contains("trackEvents popup_window {flags=first_time, popup_id=privacy}"));

        dialog.findViewById(R.id.ew_policy_accept).performClick();
        List<ShadowLog.LogItem> toGame = ShadowLog.getLogsForTag("Cocos2dxJavascriptJavaBridge");
        // Only the last message on the bridge tag is checked, so earlier bridge logs do not
        // matter.
        assertEquals("cc.director.loadScene('main')", toGame.get(toGame.size() - 1).msg);
        assertFalse(dialog.isShowing());
        // Worked: 8 | 1 = 9, the accept bit added to the first-show bit.
        assertEquals(9L, new PolicyStateStore(activity).getValue().longValue());
        // After acceptance, showPolicyDialog0 returns false and offers no dialog.
        assertFalse(activity.showPolicyDialog0());
    }

    @Test
    public void offlineCheckShowsTheNetworkDialogWhoseSettingButtonOpensSettings() {
        ConnectivityManager manager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network info, the answer has to come from the callbacks driven below.
        shadowOf(manager).setActiveNetworkInfo(null);
        // Must run before the loops. Otherwise getNetworkCallbacks may hold no callback, and the
        // onAvailable and onLost calls would reach nothing.
        Utils.isNetworkConnected(activity);
        // The ids 1 and 2 only make two distinct Network objects.
        Network wifi = ShadowNetwork.newInstance(1);
        Network mobile = ShadowNetwork.newInstance(2);
        for (ConnectivityManager.NetworkCallback callback : shadowOf(manager).getNetworkCallbacks()) {
            callback.onAvailable(wifi);
            callback.onAvailable(mobile);
            callback.onLost(wifi);
        }
        // Losing one of two networks leaves the device online.
        assertTrue(activity.checkNetwork());
        for (ConnectivityManager.NetworkCallback callback : shadowOf(manager).getNetworkCallbacks()) {
            callback.onLost(mobile);
        }
        // With both networks lost, checkNetwork returns false and shows the error dialog.
        assertFalse(activity.checkNetwork());
        Dialog dialog = latestDialog();
        assertTrue(dialog instanceof NetworkErrorDialog);
        dialog.findViewById(R.id.ew_policy_goto_setting).performClick();
        // The setting button starts the system Settings screen and also dismisses the dialog.
        assertEquals(Settings.ACTION_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
        assertFalse(dialog.isShowing());

        // A second offline check shows the dialog again, so dismissing it does not suppress later
        // checks.
        assertFalse(activity.checkNetwork());
        Dialog again = latestDialog();
        again.findViewById(R.id.ew_policy_i_know).performClick();
        assertFalse(again.isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
