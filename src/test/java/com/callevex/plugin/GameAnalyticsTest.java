/*
 * Checks the analytics calls of Plugin and the activity's firebaseTrack by reading back what
 * FirebaseAnalytics, YFDataAgent, UMGameAgent and Adjust recorded in their static lists. Each test
 * launches AppActivity, clears the lists, makes a Plugin call or sends a broadcast, then inspects
 * the newest matching entry. The lists are shared by all tests, so launch clears them first.
 * UMGameAgent.received is not cleared, so assertions on it read only its last entry.
 */
package com.callevex.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.util.Pair;

import com.adjust.sdk.Adjust;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.umeng.analytics.game.UMGameAgent;
import com.zenratra.sdk.dataacqu.YFDataAgent;

import org.cocos2dx.javascript.AppActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GameAnalyticsTest {
    /**
     * Kept so a test can pause the activity and check that YF follows the lifecycle.
     */
    private ActivityController<AppActivity> controller;
    private AppActivity activity;

    @Before
    public void launch() {
        // setup() takes the activity through create, start and resume. The clears below then drop
        // what that launch recorded, so each test sees only its own calls.
        controller = Robolectric.buildActivity(AppActivity.class).setup();
        activity = controller.get();
        FirebaseAnalytics.events.clear();
        YFDataAgent.received.clear();
        Adjust.received.clear();
    }

    /**
     * Searches from the newest entry backwards, so when a name was logged more than once the
     * latest bundle wins. If the name is absent, it fails with the whole list in the message.
     */
    private static Bundle logged(String name) {
        List<Pair<String, Bundle>> events = FirebaseAnalytics.events;
        for (int i = events.size() - 1; i >= 0; i--) {
            if (events.get(i).first.equals(name)) return events.get(i).second;
        }
        throw new AssertionError(name + " not logged in " + events);
    }

    @Test
    public void failLevelLogsLevelEndWithNumberAndNoSuccess() {
        // The level number comes from the name: "lv12" gives level 12 as a long, success 0 for a
        // failure, and level_name keeps the raw text.
        Plugin.failLevel("lv12");
        Bundle bundle = logged("level_end");
        assertEquals(12L, bundle.get("level"));
        assertEquals(0L, bundle.get("success"));
        assertEquals("lv12", bundle.getString("level_name"));
        assertEquals("failLevel lv12", UMGameAgent.received.get(UMGameAgent.received.size() - 1));
    }

    @Test
    public void gameUseEventMapsOnlyTheKnownKeys() {
        // Three keys are passed, but only game_level and game_item have mappings, to level as a
        // long and item_name. "other" is dropped, so the bundle has exactly two entries.
        Plugin.onUmengEvent("um_plus_game_use", "game_level,game_item,other", "3,sword,x");
        Bundle bundle = logged("um_plus_game_use");
        assertEquals(3L, bundle.get("level"));
        assertEquals("sword", bundle.get("item_name"));
        assertEquals(2, bundle.size());
    }

    @Test
    public void firebaseEventsSplitCommaListsAndTypeKnownKeys() {
        // There are two keys for three values: "a" takes "1", and the last key takes the rest
        // joined back with a comma, "x,y". A bq_uuid entry is added as well.
        Plugin.onFirebaseEvent("x", "a,b", "1,x,y");
        Bundle bundle = logged("x");
        assertEquals("1", bundle.get("a"));
        assertEquals("x,y", bundle.get("b"));
        assertTrue(bundle.containsKey("bq_uuid"));

        // bq_ad: result 7 (no ad on button show) is an int, reported as type 1, unknown platform 0.
        Plugin.onFirebaseEvent("bq_ad", "result", "7");
        bundle = logged("bq_ad");
        // Known keys are typed: result arrives as the Integer 7, not the string, and the derived
        // type and platform are ints too.
        assertEquals(7, bundle.get("result"));
        assertEquals(1, bundle.get("type"));
        assertEquals(0, bundle.get("platform"));

        // A completed stage goes on to YF with the play time in seconds.
        Plugin.onFirebaseEvent("bq_stage", "state,score,play_time", "21,5,65400");
        // 65400 ms of play time becomes time_cost 65, so the leftover 400 ms is dropped. Score 5
        // passes through, and state 21 is what makes the stage count as completed.
        assertTrue(YFDataAgent.received.contains("trackEvents progre_completed {score=5, time_cost=65}"));
    }

    @Test
    public void stageModeFromEventParamsTagsLaterEventsAndTheUser() {
        // A JSON object of common parameters. The bq_stage_mode stored here is added to later
        // Firebase events and copied to the user property "scene".
        Plugin.setEventParams("{\"bq_stage_mode\":\"daily\"}");
        // Empty key and value lists still log the event with the stored stage mode.
        Plugin.onFirebaseEvent("y", "", "");
        assertEquals("daily", logged("y").getString("bq_stage_mode"));
        assertEquals("daily", FirebaseAnalytics.getInstance(activity).userProperties.get("scene"));
    }

    @Test
    public void videoCompletionsWithinADayReachTheirThresholds() {
        // Eight completions at 3,600,000 ms (one hour) log the plain count, the within-24-hour
        // variant, and the Adjust event for that threshold.
        activity.firebaseTrack.trackVideoComplete(8, 3_600_000L);
        logged("video_end_8");
        logged("fo24h_video_end_8");
        assertTrue(Adjust.received.contains("trackEvent 4fva9o"));

        // The 24-hour threshold is past: only the plain count is logged.
        Adjust.received.clear();
        // 86,400,000 ms is exactly 24 hours, so the window excludes its end. Only video_end_10 is
        // logged, and nothing goes to Adjust.
        activity.firebaseTrack.trackVideoComplete(10, 86_400_000L);
        logged("video_end_10");
        assertFalse(FirebaseAnalytics.events.toString().contains("fo24h_video_end_10"));
        assertTrue(Adjust.received.isEmpty());
    }

    @Test
    public void analyticsStartOnceWhenThePolicyIsAcceptedAndFollowTheActivity() {
        assertFalse(YFDataAgent.received.toString().contains("init "));
        for (int i = 0; i < 2; i++) {
            // The broadcast goes to this app's package twice, with the main looper run after each.
            // The count below checks that the second one does not initialize YF again.
            activity.sendBroadcast(new Intent("APPLOVIN_INITIALIZED").setPackage(activity.getPackageName()));
            ShadowLooper.idleMainLooper();
        }
        int inits = 0;
        for (String line : YFDataAgent.received) if (line.startsWith("init ")) inits++;
        assertEquals(1, inits);
        // Pausing the activity must forward onPause to YF as its most recent call.
        controller.pause();
        assertEquals("onPause", YFDataAgent.received.get(YFDataAgent.received.size() - 1));
    }
}
