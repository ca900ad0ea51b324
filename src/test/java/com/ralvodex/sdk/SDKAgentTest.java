/*
 * Drives SDKAgent's ad lifecycle under Robolectric. setUp installs an AdListener that turns every
 * callback into a string in events, so tests compare the exact sequence of load, show, reward,
 * click, close and error callbacks. startAds calls onLoadAds and idles the main looper. The tests
 * then show each format, switch the shadow ConnectivityManager's active network off and on to
 * check offline queuing and retry, and read recorded analytics to check revenue totals. tearDown
 * destroys the agent and resets StandInAdUnit.impressionRevenue, which the revenue test changes.
 */
package com.ralvodex.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Pair;
import android.view.View;

import com.applovin.mediation.ads.StandInAdUnit;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.ralvodex.ads.model.AdBase;
import com.zenratra.sdk.dataacqu.YFDataAgent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetwork;

import java.util.concurrent.TimeUnit;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SDKAgentTest {
    private final List<String> events = new ArrayList<>();
    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Every string carries the ad type; show events also carry page and adId, so assertions
        // pin the exact unit and page.
        SDKAgent.setAdListener(new AdListener() {
            @Override public void onAdLoadSucceeded(AdBase ad) { events.add("loaded " + ad.type); }
            @Override public void onAdError(AdBase ad, String adUnitId, Exception e) { events.add("error " + ad.type + " " + e.getMessage()); }
            @Override public void onAdShow(AdBase ad) { events.add("show " + ad.type + " " + ad.page + " " + ad.adId); }
            @Override public void onAdClicked(AdBase ad) { events.add("click " + ad.type); }
            @Override public void onAdClosed(AdBase ad) { events.add("closed " + ad.type); }
            @Override public void onRewarded(AdBase ad) { events.add("rewarded " + ad.type); }
        });
    }

    @After
    public void tearDown() {
        SDKAgent.onDestroy(activity);
        // Restores the 0.01 value so the 0.04 and 0.07 set by the revenue test cannot leak into
        // other tests.
        StandInAdUnit.impressionRevenue = 0.01;
    }

    private void startAds() {
        SDKAgent.onLoadAds(activity);
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void startEndsInitAndBroadcastsWhenAppLovinIsReady() {
        List<String> seen = new ArrayList<>();
        activity.registerReceiver(new BroadcastReceiver() {
            @Override public void onReceive(Context c, Intent i) { seen.add(i.getAction()); }
        }, new IntentFilter("APPLOVIN_INITIALIZED"));
        // onCreate runs only onStart synchronously; the end callback and the APPLOVIN_INITIALIZED
        // broadcast appear once one second of looper time has passed.
        SDKAgent.setDelayLoadAdsTime(1);
        SDKAgent.onCreate(activity, new InitCallback() {
            @Override public void onStart() { seen.add("start"); }
            // onEnd starts loading, which is why all three formats are available for "pause"
            // afterwards.
            @Override public void onEnd() { seen.add("end"); SDKAgent.onLoadAds(activity); }
        });
        assertEquals(List.of("start"), seen);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(List.of("start", "end", "APPLOVIN_INITIALIZED"), seen);
        assertTrue(SDKAgent.hasVideo("pause") && SDKAgent.hasInterstitial("pause") && SDKAgent.hasBanner("pause"));
    }

    @Test
    public void adRequestsShowEachFormatAndReachTheListener() {
        startAds();
        events.clear();
        SDKAgent.showVideo("pause");
        ShadowLooper.idleMainLooper();
        // A video show reports show, rewarded and closed, and the reload after closing adds
        // "loaded video" last.
        assertEquals(List.of("show video pause rewarded-ad-unit", "rewarded video", "closed video", "loaded video"), events);
        events.clear();
        SDKAgent.showInterstitial("pause");
        ShadowLooper.idleMainLooper();
        // The interstitial sequence is the same minus the reward.
        assertEquals(List.of("show interstitial pause interstitial-ad-unit", "closed interstitial", "loaded interstitial"), events);
        events.clear();
        SDKAgent.showBanner(activity);
        View banner = SDKAgent.maxAd.bannerAd;
        // showBanner takes no page, so the show event has page null; the banner click then arrives
        // as the second event.
        assertEquals(List.of("show banner null banner-ad-unit"), events);
        banner.performClick();
        assertEquals("click banner", events.get(1));
        SDKAgent.hideBanner(activity);
        assertEquals(View.GONE, banner.getVisibility());
    }

    @Test
    public void offlineLoadsWaitForTheNetworkAndFailuresRetry() {
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = cm.getActiveNetworkInfo();
        // With no active network, startAds loads nothing and hasVideo stays false.
        shadowOf(cm).setActiveNetworkInfo(null);
        startAds();
        assertFalse(SDKAgent.hasVideo("pause"));
        // The network comes back: the queued start loads the ads.
        shadowOf(cm).setActiveNetworkInfo(online);
        // Each callback registered with the ConnectivityManager is invoked by hand with a new
        // network, which sets off the queued loads.
        for (ConnectivityManager.NetworkCallback callback : shadowOf(cm).getNetworkCallbacks()) callback.onAvailable(ShadowNetwork.newInstance(1));
        ShadowLooper.idleMainLooper();
        assertTrue(SDKAgent.hasVideo("pause"));
        // The reload after a show fails offline; the listener hears it and the load is retried 2 s later.
        shadowOf(cm).setActiveNetworkInfo(null);
        SDKAgent.showVideo("pause");
        ShadowLooper.idleMainLooper();
        // The error carries the message "No network", and after the network returns only 2 s of
        // looper time is needed for the retry to succeed.
        assertEquals("error video No network", events.get(events.size() - 1));
        shadowOf(cm).setActiveNetworkInfo(online);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals("loaded video", events.get(events.size() - 1));
    }

    @Test
    public void revenueOf004Then007IsReportedOnceAsTotal011() {
        // The zone id reappears as ad_id in the ad_revenue event checked below.
        SDKAgent.setUnityZoneId("zone-7");
        FirebaseAnalytics.events.clear();
        YFDataAgent.received.clear();
        startAds();
        StandInAdUnit.impressionRevenue = 0.04;
        SDKAgent.showVideo("pause");
        ShadowLooper.idleMainLooper();
        StandInAdUnit.impressionRevenue = 0.07;
        SDKAgent.showVideo("pause");
        ShadowLooper.idleMainLooper();
        List<Double> totals = new ArrayList<>();
        for (Pair<String, Bundle> event : FirebaseAnalytics.events) {
            if (event.first.equals("Total_Ads_Revenue_01")) totals.add(event.second.getDouble("value"));
        }
        boolean adIdSent = false;
        for (String line : YFDataAgent.received) adIdSent |= line.startsWith("trackEvents ad_revenue") && line.contains("ad_id=zone-7");
        // Two impressions of 0.04 and 0.07 yield exactly one total event carrying their sum of
        // 0.11, so the first impression alone does not trigger a report; the 1e-6 delta absorbs
        // floating-point error.
        assertEquals(1, totals.size());
        assertEquals(0.11, totals.get(0), 1e-6);
        assertTrue(adIdSent);
    }
}
