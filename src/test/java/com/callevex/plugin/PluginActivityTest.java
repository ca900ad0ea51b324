/*
 * Drives AppActivity and checks what the plugin sends to the game, stores and opens. Messages to
 * the game are read from the log tag Cocos2dxJavascriptJavaBridge after the main looper is idled,
 * so posted work has already run. Tests cover key and charging events, the overlay, first-run
 * preferences, deep links with a Base64 query, device queries, store and share intents, script
 * errors and the A/B online parameter.
 */
package com.callevex.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.util.Base64;
import android.util.Pair;
import android.view.KeyEvent;

import com.google.firebase.analytics.FirebaseAnalytics;

import org.cocos2dx.javascript.AppActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import crash.CrashReporter;

@RunWith(RobolectricTestRunner.class)
public class PluginActivityTest {
    private AppActivity activity;

    @Before
    public void launch() {
        // Clearing the log after launch drops the launch's own messages, so gameMessages returns
        // only what each test causes.
        activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        ShadowLog.clear();
    }

    /** The messages the plugin sent to the game, in order. */
    static List<String> gameMessages() {
        // Idles first so messages posted to the main thread are in the log. The log is not cleared
        // here, so a later call repeats earlier messages unless the test clears it.
        shadowOf(Looper.getMainLooper()).idle();
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Cocos2dxJavascriptJavaBridge")) {
            messages.add(item.msg);
        }
        return messages;
    }

    @Test
    public void keysAndChargingReachTheGameAndFirstRunIsStored() {
        // Volume up produces a message on key down. The back down/up pair produces a single back
        // message, as the expected list shows.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        activity.sendBroadcast(new Intent(Intent.ACTION_POWER_CONNECTED));
        assertEquals(List.of("Bridge.emitEvent('vol+')", "cc.systemEvent.emit('back', 'onBackPressed')",
                "Bridge.emitEvent('charge')"), gameMessages());

        // The overlay is shown after launch. Its removal is checked only after idling the looper,
        // by which point the field is null.
        assertTrue(activity.overlay.isShown());
        Plugin.removeOverlay();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(null, activity.overlay);

        // First run stores the app version and a positive install time in the .misc preferences.
        SharedPreferences misc = activity.getSharedPreferences(".misc", 0);
        assertEquals("3.16.4", misc.getString("_installVersion", ""));
        assertTrue(misc.getLong("_installTime", 0) > 0);
    }

    private static Intent link(String query) {
        String q = Base64.encodeToString(query.getBytes(), Base64.NO_WRAP);
        return new Intent(Intent.ACTION_VIEW, Uri.parse("brainfind://open?q=" + q));
    }

    @Test
    public void deepLinkRewardIsSentUntilItExpires() {
        // The month is zero-padded from Calendar's zero-based field plus one, and expire is MMDD.
        // In March, for example, 1231 becomes 0331, and day 31 of the current month is not yet
        // past.
        String month = String.format(Locale.US, "%02d", Calendar.getInstance().get(Calendar.MONTH) + 1);
        activity.onNewIntent(link("linkid=a'b&reward=3&expire=1231".replace("1231", month + "31")));
        // The quote in the link id is escaped as \' in the script message, while getDLinkId
        // returns it unescaped. The reward 3 is both sent and kept.
        assertEquals(List.of("cc.systemEvent.emit('onDLink', 'a\\'b', 3)"), gameMessages());
        assertEquals("a'b", Plugin.getDLinkId());
        assertEquals(3, Plugin.hasDLinkReward());

        ShadowLog.clear();
        // Day 00 of this month is always past.
        activity.onNewIntent(link("linkid=old&expire=" + month + "00"));
        // No reward given: the default of 2 applies.
        activity.onNewIntent(link("linkid=new"));
        // Only one message follows the clear: the expired link sent nothing.
        assertEquals(List.of("cc.systemEvent.emit('onDLink', 'new', 2)"), gameMessages());
    }

    @Test
    public void deviceCallsAnswerFromTheApp() {
        assertEquals("3.16.4", Plugin.getVersion());
        assertEquals("Google Play", Plugin.getChannel());
        assertFalse(Plugin.isTablet());
        // The toast shows through the main thread, so the looper is idled before reading it.
        Plugin.toast("hi");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("hi", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void storeLinkCarriesTheReferrerAndShareTheText() {
        Plugin.gotoAppStore("com.x");
        Intent store = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The referrer is utm_source set to a fixed package name, URL-encoded and appended to the
        // Play Store details URL for the given id.
        assertEquals("https://play.google.com/store/apps/details?id=com.x&referrer=utm_source%3Dcom.dallevan.quiz.brain.find",
                store.getDataString());

        Plugin.share();
        Intent share = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // share starts an activity whose text extra is the share_content string.
        assertEquals(activity.getString(R.string.share_content), share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void scriptErrorsAreGroupedByModuleAndLogged() {
        // A module other than main records a SecondJsException and a js_error event. With no line
        // found, line_number is -1, and the JSON message field is copied.
        Plugin.reportException("fools", "{\"message\":\"x\"}");
        List<Throwable> recorded = CrashReporter.getInstance().getExceptions();
        Throwable last = recorded.get(recorded.size() - 1);
        assertTrue(last instanceof PluginActivity.SecondJsException);
        Pair<String, Bundle> event = FirebaseAnalytics.events.get(FirebaseAnalytics.events.size() - 1);
        assertEquals("js_error", event.first);
        assertEquals("fools", event.second.getString("module"));
        assertEquals(-1, event.second.getInt("line_number"));
        assertEquals("x", event.second.getString("message"));

        // The main module records a MainJsException instead, even when the detail is not JSON.
        Plugin.reportException("main", "x");
        recorded = CrashReporter.getInstance().getExceptions();
        assertTrue(recorded.get(recorded.size() - 1) instanceof PluginActivity.MainJsException);
        // findLineNumber reads the number after "] ", with or without trailing text, so both
        // inputs give 45.
        assertEquals(45, activity.findLineNumber("a.js] 45 e"));
        assertEquals(45, activity.findLineNumber("a.js] 45"));
    }

    @Test
    public void abKeyKeepsTheFirstGroupItWasGiven() {
        // The first call assigns size_A, size_B or size_C, and the group is also the assertion
        // message so a failure shows it. The second call must return the same group, so the choice
        // is kept rather than drawn again.
        String group = Plugin.getOnlineParam("ab_size");
        assertTrue(group, group.matches("size_[ABC]"));
        assertEquals(group, Plugin.getOnlineParam("ab_size"));
    }
}
