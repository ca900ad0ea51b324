/*
 * Checks the ad flow of the game activity AppActivity under Robolectric: policy acceptance, ad
 * loading after the SDK start, messages sent to the game, Adjust events, reward counting and the
 * revenue total logged to Firebase Analytics. Each test launches an activity and advances the main
 * looper by one second so the delayed SDK start finishes before ads are used. Game messages are
 * read back from the log tag the JavaScript bridge writes. setUp clears the Adjust and Firebase
 * event lists that the assertions read.
 */
package com.callevex.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Pair;
import android.view.View;

import com.adjust.sdk.Adjust;
import com.applovin.mediation.ads.StandInAdUnit;
import com.google.firebase.analytics.FirebaseAnalytics;

import org.cocos2dx.javascript.AppActivity;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class AdJobsTest {
    private ActivityController<AppActivity> controller;
    private AppActivity activity;

    @Before
    public void setUp() {
        Adjust.received.clear();
        FirebaseAnalytics.events.clear();
    }

    @After
    public void tearDown() {
        // Puts back the 0.01 impression revenue that the revenue test changes, so later tests
        // start from the same value.
        StandInAdUnit.impressionRevenue = 0.01;
        if (controller != null) controller.pause().stop().destroy();
    }

    private void launch() {
        controller = Robolectric.buildActivity(AppActivity.class).setup();
        activity = controller.get();
    }

    // The SDK start ends after App's 1 s delay; the ads then load.
    private void startAds() {
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    private static List<String> game() {
        List<String> lines = new ArrayList<>();
        // Each bridge evaluation is logged under this tag, so the list holds the game-side calls
        // in the order they were made.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Cocos2dxJavascriptJavaBridge")) lines.add(item.msg);
        return lines;
    }

    private void playVideo() {
        activity.showVideo();
        // Idling runs whatever the show queued on the main looper, so the show, reward and close
        // callbacks complete before the assertions.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void sdkStartAcceptsThePolicyAndOpensTheMainScene() {
        launch();
        // The policy dialog shows before the SDK start; the main scene must only load after the
        // start completes.
        assertTrue(activity.showPolicyDialog());
        assertFalse(game().contains("cc.director.loadScene('main')"));
        startAds();
        assertTrue(activity.getSharedPreferences(".ads", 0).getBoolean("isAcceptPolicy2", false));
        assertTrue(game().contains("cc.director.loadScene('main')"));
        assertTrue(activity.hasVideo() && activity.hasInterstitial() && activity.hasBanner());
    }

    @Test
    public void aDestroyedScreenNoLongerTakesTheInitBroadcast() {
        // The activity is destroyed before the broadcast is sent, so the policy flag must stay
        // false.
        Robolectric.buildActivity(AppActivity.class).setup().pause().stop().destroy();
        Context app = RuntimeEnvironment.getApplication();
        app.sendBroadcast(new Intent("APPLOVIN_INITIALIZED").setPackage(app.getPackageName()));
        ShadowLooper.idleMainLooper();
        assertFalse(app.getSharedPreferences(".ads", 0).getBoolean("isAcceptPolicy2", false));
    }

    @Test
    public void adRequestsShowTheAdsAndTellTheGame() {
        launch();
        startAds();
        playVideo();
        assertTrue(game().containsAll(List.of("cc.systemEvent.emit('onRewardVideoShow', 'yy_ad_reward_show')",
                "cc.systemEvent.emit('onReward', 'true')", "cc.systemEvent.emit('onAdClosed', 'video')")));
        activity.showInterstitial(true);
        ShadowLooper.idleMainLooper();
        assertTrue(game().containsAll(List.of("cc.systemEvent.emit('onPopupAdShow', 'yy_ad_popup_show')",
                "cc.systemEvent.emit('onAdClosed', 'interstitial')")));
        assertTrue(Adjust.received.containsAll(List.of("trackEvent 332i6q", "trackEvent s020x0")));
        // The banner takes room by padding the bottom of the GL view's parent; hiding it must
        // bring the padding back to zero.
        View frame = (View) activity.getGLSurfaceView().getParent();
        activity.showBanner();
        assertTrue(frame.getPaddingBottom() > 0);
        activity.hideBanner();
        assertEquals(0, frame.getPaddingBottom());
    }

    @Test
    public void rewardsAreCountedUpTo40WithAdjustTokens() {
        SharedPreferences misc = RuntimeEnvironment.getApplication().getSharedPreferences(".misc", 0);
        // Starting from 2 saved rewards, one watched video must raise the count to 3 and send the
        // two listed Adjust events.
        misc.edit().putInt("rewardCount", 2).apply();
        launch();
        startAds();
        playVideo();
        assertEquals(3, misc.getInt("rewardCount", 0));
        assertTrue(Adjust.received.containsAll(List.of("trackEvent sjahyg", "trackEvent 4xl877")));
        // At 40 the count stops.
        controller.pause().stop().destroy();
        misc.edit().putInt("rewardCount", 40).apply();
        launch();
        startAds();
        playVideo();
        assertEquals(40, misc.getInt("rewardCount", 0));
    }

    @Test
    public void revenueOf004Then007GivesOneTotalOf011() {
        launch();
        startAds();
        // Two impressions worth 0.04 and 0.07 must yield one Total_Ads_Revenue_01 event valued
        // 0.11, so revenue is summed across impressions and reported once, not once per
        // impression.
        StandInAdUnit.impressionRevenue = 0.04;
        playVideo();
        StandInAdUnit.impressionRevenue = 0.07;
        playVideo();
        List<Double> totals = new ArrayList<>();
        for (Pair<String, Bundle> event : FirebaseAnalytics.events) {
            if (event.first.equals("Total_Ads_Revenue_01")) totals.add(event.second.getDouble("value"));
        }
        assertEquals(1, totals.size());
        assertEquals(0.11, totals.get(0), 1e-6);
    }
}
