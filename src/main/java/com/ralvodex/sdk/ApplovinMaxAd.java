/*
 * Sets up AppLovin MAX mediation for one activity, loads rewarded, interstitial and banner ads
 * from ad unit IDs in a string array resource, and forwards each ad lifecycle callback to
 * SDKAgent's ad listener. The constructor reads two debug system properties, tracks connectivity
 * with a network callback, and starts the SDK. When the SDK reports ready, it either loads ads at
 * once or queues that load in pendingTasks until a network returns. One revenue listener, shared
 * by all three formats, reports each paid impression to Adjust, Firebase and the event tracker. It
 * keeps running revenue totals in a private SharedPreferences file so threshold events carry over
 * across restarts. Failed rewarded and interstitial loads retry with capped exponential backoff,
 * and a retry waits for the network if it is down.
 */
package com.ralvodex.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.net.NetworkRequest;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustAdRevenue;
import com.adjust.sdk.AdjustEvent;
import com.amazon.device.ads.AdRegistration;
import com.amazon.device.ads.DTBAdNetwork;
import com.amazon.device.ads.DTBAdNetworkInfo;
import com.amazon.device.ads.MRAIDPolicy;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.mediation.ads.MaxRewardedAd;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.applovin.sdk.AppLovinSdkSettings;
import com.applovin.sdk.AppLovinSdkUtils;
import com.zenratra.sdk.dataacqu.YFDataAgent;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.ralvodex.ads.model.AdBase;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Owns the three MAX ad objects for one activity; it is built on the activity's thread because its
 * Handler binds to that thread's looper.
 */
class ApplovinMaxAd {

    /**
     * Stays null when getInstance throws, so every Firebase call below is guarded by
     * analyticsEnabled rather than by a null check.
     */
    public FirebaseAnalytics firebaseAnalytics;
    public MaxInterstitialAd interstitialAd;
    public MaxAdView bannerAd;
    public MaxRewardedAd rewardedAd;
    public Activity activity;
    /**
     * True only when the Firebase instance was obtained; the revenue listener skips all Firebase
     * logging when false.
     */
    public boolean analyticsEnabled;
    /**
     * Enabled when the debug log system property equals "1"; it makes trackEvent echo every event
     * to logcat.
     */
    public boolean debugLogging = false;
    /**
     * Enabled when the debug test system property equals "1"; it switches the Amazon registration
     * into testing and logging mode.
     */
    public boolean testMode = false;
    /**
     * Read before every load and retry to decide between loading now and queuing in pendingTasks;
     * only the constructor and the network callback write it.
     */
    public boolean networkAvailable = true;
    // Tasks deferred until the network becomes available again
    public ArrayList<Runnable> pendingTasks = new ArrayList<Runnable>();
    /**
     * Created with the no-argument constructor, so it posts to the looper of the thread that runs
     * this constructor; network callbacks and retry delays all go through it.
     */
    public Handler uiHandler;
    /**
     * Holds the registered connectivity callback so the same instance stays reachable after
     * registration.
     */
    public ConnectivityManager.NetworkCallback networkCallback;

    /**
     * Order matters here: the flags and the network state are set before the SDK starts, because
     * the init callback reads networkAvailable.
     */
    public ApplovinMaxAd(final Activity activity) {
        this.activity = activity;
        uiHandler = new Handler();
        // getSystemProperty returns an empty string on failure, so a missing or unreadable
        // property leaves the flag false instead of throwing.
        debugLogging = getSystemProperty("debug.ixtafen.log").equals("1");
        testMode = getSystemProperty("debug.ixtafen.test").equals("1");

        try {
            firebaseAnalytics = FirebaseAnalytics.getInstance(activity);
            // Any Throwable from Firebase, such as the library being absent, is swallowed and
            // leaves analyticsEnabled false.
            analyticsEnabled = firebaseAnalytics != null;
        } catch (Throwable ignore) {
        }

        ConnectivityManager connectivityManager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // Seeds the flag from the current active network, since the callback only reports later
        // changes.
        networkAvailable = activeNetworkInfo != null && activeNetworkInfo.isConnected();

        // A request with no extra capabilities added, so the callback is told about any network
        // the builder's defaults match.
        NetworkRequest networkRequest = new NetworkRequest.Builder()
                .build();

        // The callbacks run on the main thread (uiHandler), where pendingTasks is filled and ads load.
        connectivityManager.registerNetworkCallback(networkRequest, networkCallback = new ConnectivityManager.NetworkCallback() {
            @Override
            public void onAvailable(@NonNull Network network) {
                super.onAvailable(network);
                // Runs each deferred task in the order it was queued, then empties the list so no
                // task runs twice on a later reconnect.
                networkAvailable = true;
                if (!pendingTasks.isEmpty()) {
                    for (Runnable m : pendingTasks) m.run();
                    pendingTasks.clear();
                }
            }

            @Override
            public void onLost(@NonNull Network network) {
                super.onLost(network);
                // Losing one network does not mean being offline: re-reading the active network
                // keeps the flag true when, for example, Wi-Fi drops but mobile data is still
                // connected.
                NetworkInfo info = connectivityManager.getActiveNetworkInfo();
                networkAvailable = info != null && info.isConnected();
            }
        }, uiHandler);

        AppLovinSdkSettings sdkSettings = new AppLovinSdkSettings(activity);
        // Turns off the SDK's own exception handler and turns on its terms and privacy consent
        // flow, giving it the two policy URIs.
        sdkSettings.setExceptionHandlerEnabled(false);
        sdkSettings.getTermsAndPrivacyPolicyFlowSettings().setEnabled(true);
        sdkSettings.getTermsAndPrivacyPolicyFlowSettings().setPrivacyPolicyUri(Uri.parse("https://www.studio.example/en/privacy"));
        sdkSettings.getTermsAndPrivacyPolicyFlowSettings().setTermsOfServiceUri(Uri.parse("https://www.studio.example/en/terms"));
        AppLovinSdk.getInstance(sdkSettings, activity)
                .setMediationProvider("max");

        AppLovinSdk.initializeSdk(activity, new AppLovinSdk.SdkInitializationListener() {
            @Override
            public void onSdkInitialized(AppLovinSdkConfiguration configuration) {
                // The broadcast is limited to this app's package, so only its own receivers learn
                // that the SDK is ready.
                Intent intent = new Intent("APPLOVIN_INITIALIZED");
                intent.setPackage(activity.getPackageName());
                activity.sendBroadcast(intent);
                // The init callback may arrive while offline; the load is then queued and run by
                // onAvailable.
                if (networkAvailable) loadAdsOnMainThread(ApplovinMaxAd.this);
                else pendingTasks.add(new Runnable() {
                    @Override
                    public void run() {
                        loadAdsOnMainThread(ApplovinMaxAd.this);
                    }
                });
            }
        });
    }

    /**
     * Runs loadAds directly when already on the main thread, otherwise posts it there.
     */
    public static void loadAdsOnMainThread(final ApplovinMaxAd ad) {
        // The SDK callback may come on a background thread, while loadAds creates views and
        // listeners that must be built on the main thread.
        if (Looper.myLooper() == Looper.getMainLooper()) ad.loadAds();
        else ad.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ad.loadAds();
            }
        });
    }

    /**
     * Entry 0 of the max_ads array is the rewarded unit; entries 1 to 5 are the interstitial unit,
     * the banner unit, the Amazon app key, the phone placement and the tablet placement. A shorter
     * array leaves the later values null, and those formats are skipped. The resource must exist
     * and hold at least one item, or the lookup or maxAds[0] throws.
     */
    public final void loadAds() {
        Resources resources = activity.getResources();
        int keyId = resources.getIdentifier("max_ads", "array", activity.getPackageName());
        String[] maxAds = resources.getStringArray(keyId);
        String adUnitIdRewarded = maxAds[0];
        String adUnitIdInterstitial = maxAds.length >= 2 ? maxAds[1] : null;
        String adUnitIdBanner = maxAds.length >= 3 ? maxAds[2] : null;
        String amazonAppKey = maxAds.length >= 4 ? maxAds[3] : null;
        String amazonPlacementIdPhone = maxAds.length >= 5 ? maxAds[4] : null;
        String amazonPlacementIdTablet = maxAds.length >= 6 ? maxAds[5] : null;
        // A single editor is shared by the revenue listener and all three ad listeners; each apply
        // commits whatever any of them has put so far.
        SharedPreferences preferences = activity.getSharedPreferences(".applovin", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();

        // Sends the ad_request counting event only on the first call ever, because the flag
        // persists in preferences.
        if (!preferences.getBoolean("max_first_init", false)) {
            editor.putBoolean("max_first_init", true);
            editor.apply();
            Map<String, Object> map = new HashMap<>();
            map.put("target_key", "ad_request");
            map.put("ad_type", "all");
            trackEvent("ad_counting", map);
        }
        // If the package lookup fails, the install time defaults to now (inside both time windows)
        // and notUpdated stays false, so first-day brackets are skipped but weekly ones still
        // count.
        long firstInstallTime = System.currentTimeMillis();
        boolean notUpdated = false;
        try {
            PackageInfo packageInfo = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
            firstInstallTime = packageInfo.firstInstallTime;
            // True only when the app has never been updated since install, so first-day tracking
            // applies to fresh installs only.
            notUpdated = firstInstallTime == packageInfo.lastUpdateTime;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        final boolean finalNotUpdated = notUpdated;
        final long finalFirstInstallTime = firstInstallTime;
        // Its fields are read from preferences once, when the listener is created, then updated in
        // memory and written back on each paid impression.
        MaxAdRevenueListener revenueListener = new MaxAdRevenueListener() {
            private float cacheRevenue = preferences.getFloat("revenue_cache", 0f);
            private float cacheRevenue001 = preferences.getFloat("revenue_cache001", 0f);
            private float cacheRevenue005 = preferences.getFloat("revenue_cache005", 0f);
            private float firstDayRevenue = preferences.getFloat("revenue_first_day", 0f);
            private int firstDayIdx = preferences.getInt("revenue_first_day_idx", -1);
            // The three arrays below are parallel: index i pairs a preference key, an Adjust event
            // token, a USD threshold and a running total.
            private String[] cacheKeys = {"revenueCacheF07", "revenueCacheF10", "revenueCacheF15"};
            private String[] weeklyEvents = {"emt6j1", "si4178", "vsiaml"};
            private float[] weeklyThresholds = new float[]{0.7f, 1f, 1.5f};
            private float[] weeklyRevenue = new float[3];
            // The counter at this index (threshold 1.0) also sends an extra Adjust event carrying
            // the revenue amount when it fires.
            private int bonusIndex = 1;

            {
                for (int i = 0; i < cacheKeys.length; ++i) weeklyRevenue[i] = preferences.getFloat(cacheKeys[i], 0);
            }

            @Override
            public void onAdRevenuePaid(MaxAd ad) {
                // Reports the raw impression revenue to Adjust in USD with network, unit and
                // placement.
                AdjustAdRevenue adjustAdRevenue = new AdjustAdRevenue("applovin_max_sdk");
                adjustAdRevenue.setRevenue(ad.getRevenue(), "USD");
                adjustAdRevenue.setAdRevenueNetwork(ad.getNetworkName());
                adjustAdRevenue.setAdRevenueUnit(ad.getAdUnitId());
                adjustAdRevenue.setAdRevenuePlacement(ad.getPlacement());
                Adjust.trackAdRevenue(adjustAdRevenue);
                Map<String, Object> map = new HashMap<>();
                AdBase adBase = AdBase.fromMax(ad);
                map.put("ad_type", adBase.type);
                map.put("ad_provider", adBase.name);
                double revenue = ad.getRevenue();
                // Only rewarded and interstitial impressions get an ad_id from SDKAgent; banner
                // events are sent without one.
                if (ad.getFormat() == MaxAdFormat.REWARDED) map.put("ad_id", SDKAgent.rewardedAdId);
                else if (ad.getFormat() == MaxAdFormat.INTERSTITIAL) map.put("ad_id", SDKAgent.interstitialAdId);
                map.put("revenue", revenue);
                trackEvent("ad_revenue", map);
                // Each running total adds the impression and is logged and reset once it passes
                // its bound. Example with a 0.1 bound: impressions of 0.04, 0.04 and 0.04 give
                // 0.12 on the third, which is logged as 0.12 and then reset to 0.
                float amount = (float) ad.getRevenue();
                cacheRevenue += amount;
                if (cacheRevenue > 0.1f) {
                    if (analyticsEnabled) {
                        Bundle bundle = new Bundle();
                        bundle.putDouble("value", cacheRevenue);
                        bundle.putString("currency", "USD");
                        firebaseAnalytics.logEvent("Total_Ads_Revenue_01", bundle);
                    }
                    // The reset happens even when analytics is disabled, so the accumulated amount
                    // is discarded rather than carried forward.
                    cacheRevenue = 0f;
                }
                cacheRevenue001 += amount;
                // Same accumulate-and-reset scheme with a 0.01 bound, so it fires far more often
                // than the 0.1 total.
                if (cacheRevenue001 > 0.01f) {
                    if (analyticsEnabled) {
                        Bundle bundle = new Bundle();
                        bundle.putDouble("value", cacheRevenue001);
                        bundle.putString("currency", "USD");
                        firebaseAnalytics.logEvent("Total_Ads_Revenue_001", bundle);
                    }
                    cacheRevenue001 = 0f;
                }
                cacheRevenue005 += amount;
                // Same scheme with a 0.05 bound.
                if (cacheRevenue005 > 0.05f) {
                    if (analyticsEnabled) {
                        Bundle bundle = new Bundle();
                        bundle.putDouble("value", cacheRevenue005);
                        bundle.putString("currency", "USD");
                        firebaseAnalytics.logEvent("Total_Ads_Revenue_005", bundle);
                    }
                    cacheRevenue005 = 0f;
                }
                // Persisting the partial totals lets accumulation continue across app restarts;
                // the write is committed by the apply at the end of the method.
                editor.putFloat("revenue_cache", cacheRevenue);
                editor.putFloat("revenue_cache001", cacheRevenue001);
                editor.putFloat("revenue_cache005", cacheRevenue005);
                // Zero-revenue impressions do not move the first-day or first-week trackers.
                if (revenue > 0) {
                    // Revenue brackets reached within the first day after a fresh install
                    if (finalNotUpdated && System.currentTimeMillis() - finalFirstInstallTime <= 24 * 60 * 60 * 1000L) {
                        firstDayRevenue += revenue;
                        editor.putFloat("revenue_first_day", firstDayRevenue);
                        // Bracket bounds; the last bound is Double.MAX_VALUE, so any total of 1.2
                        // or more falls into the top bracket, index 9.
                        final double[] firstDayRevenues = new double[]{0.03, 0.06, 0.12, 0.18, 0.3, 0.48, 0.6, 0.72, 0.9, 1.2, Double.MAX_VALUE};
                        final String[] firstDayEvents = "34pzc3,82eia0,s1qjhe,br3lc6,6rf3gz,mem307,rg6om4,t9jbkh,iayrkj,cde9jo".split(",");
                        int index = -1;

                        // Finds i-1 with bounds[i-1] <= total < bounds[i]. Example: a first-day
                        // total of 0.20 lies between 0.18 and 0.3, giving index 3.
                        for (int i = 1; i < 11; ++i) {
                            if (firstDayRevenues[i - 1] <= firstDayRevenue && firstDayRevenue < firstDayRevenues[i]) {
                                index = i - 1;
                                break;
                            }
                        }
                        // An event is sent only when the bracket differs from the stored one, so
                        // each bracket reached reports once even after many impressions inside it.
                        if (index != firstDayIdx) {
                            firstDayIdx = index;
                            Adjust.trackEvent(new AdjustEvent(firstDayEvents[firstDayIdx]));
                            editor.putInt("revenue_first_day_idx", firstDayIdx);
                        }
                    }
                    // Accumulated revenue thresholds within the first week after install
                    if (System.currentTimeMillis() - finalFirstInstallTime <= 7 * 24 * 60 * 60 * 1000L) {
                        for (int i = 0; i < weeklyRevenue.length; ++i) {
                            weeklyRevenue[i] += revenue;
                            if (weeklyRevenue[i] >= weeklyThresholds[i]) {
                                Adjust.trackEvent(new AdjustEvent(weeklyEvents[i]));
                                if (i == bonusIndex) {
                                    AdjustEvent pendingEvent = new AdjustEvent("e7da3u");
                                    pendingEvent.setRevenue(weeklyRevenue[i], "USD");
                                    Adjust.trackEvent(pendingEvent);
                                }
                                weeklyRevenue[i] = 0f;
                            }
                            editor.putFloat(cacheKeys[i], weeklyRevenue[i]);
                        }
                    }
                }
                // Commits the revenue totals, bracket index and weekly counters together.
                editor.apply();
                // Sends one ad_impression event per paid impression with the raw revenue,
                // independent of the threshold totals.
                if (analyticsEnabled) {
                    Bundle bundle = new Bundle();
                    bundle.putString("ad_platform", "appLovin");
                    bundle.putString("ad_source", ad.getNetworkName());
                    bundle.putString("ad_format", ad.getFormat().getDisplayName());
                    bundle.putString("ad_unit_name", ad.getAdUnitId());
                    bundle.putDouble("value", ad.getRevenue());
                    bundle.putString("currency", "USD");
                    firebaseAnalytics.logEvent("ad_impression", bundle);
                }
            }
        };

        // The rewarded ad is always created, since its unit ID is the one required entry.
        rewardedAd = MaxRewardedAd.getInstance(adUnitIdRewarded, activity);
        rewardedAd.setRevenueListener(revenueListener);
        rewardedAd.setListener(new MaxRewardedAdListener() {

            // Counts consecutive load failures; a successful load resets it so the backoff starts
            // again from 2 seconds.
            private int failureCount;
            // Starts from a persisted flag so the fill-latency event is sent only once per
            // install, not once per launch.
            private boolean hasCheckedTime = preferences.getBoolean("hasCheckVideoTime", false);

            @Override
            public void onAdClicked(MaxAd ad) {
                SDKAgent.getAdListener().onAdClicked(AdBase.fromMax(ad));
            }

            @Override
            public void onRewardedVideoCompleted(MaxAd ad) {
            }

            @Override
            public void onRewardedVideoStarted(MaxAd ad) {
            }

            @Override
            public void onUserRewarded(MaxAd ad, MaxReward reward) {
                SDKAgent.getAdListener().onRewarded(AdBase.fromMax(ad));
            }

            @Override
            public void onAdLoaded(MaxAd ad) {
                failureCount = 0;
                SDKAgent.getAdListener().onAdLoadSucceeded(AdBase.fromMax(ad));
                if (!hasCheckedTime) {
                    hasCheckedTime = true;
                    editor.putBoolean("hasCheckVideoTime", true);
                    editor.apply();
                    Map<String, Object> map = new HashMap<>();
                    map.put("target_key", "ad_fill");
                    map.put("ad_type", "video");
                    // Reports the mediation waterfall latency in milliseconds for that first fill.
                    map.put("amount", ad.getWaterfall().getLatencyMillis());
                    trackEvent("ad_counting", map);
                }
            }

            @Override
            public void onAdDisplayed(MaxAd ad) {
                SDKAgent.getAdListener().onAdShow(AdBase.fromMax(ad));
            }

            @Override
            public void onAdHidden(MaxAd ad) {
                // Starts loading the next ad as soon as the current one closes, so one is ready
                // for the next show request.
                rewardedAd.loadAd();
                SDKAgent.getAdListener().onAdClosed(AdBase.fromMax(ad));
            }

            @Override
            public void onAdLoadFailed(String adUnitId, MaxError error) {
                // Delay is 2 to the power of the failure count in seconds: the 1st failure waits 2
                // s, the 3rd 8 s, and from the 6th on 64 s.
                failureCount++;
                // Exponential backoff, capped at 64 seconds
                long millis = TimeUnit.SECONDS.toMillis((long) Math.pow(2, Math.min(6, failureCount)));
                uiHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // If the device is offline when the delay ends, the reload is queued and
                        // runs on the next onAvailable instead of failing again.
                        if (networkAvailable) rewardedAd.loadAd();
                        else pendingTasks.add(new Runnable() {
                            @Override
                            public void run() {
                                rewardedAd.loadAd();
                            }
                        });
                    }
                }, millis);
                // Load failures carry no MaxAd, so the error is reported with a generic AdBase for
                // the video type.
                SDKAgent.getAdListener().onAdError(new AdBase("max", "video"), adUnitId, new Exception(error.getMessage()));
            }

            @Override
            public void onAdDisplayFailed(MaxAd ad, MaxError error) {
                // A display failure reloads immediately, without backoff, and reports the ad as
                // not found.
                rewardedAd.loadAd();
                SDKAgent.getAdListener().onAdNoFound(AdBase.fromMax(ad));
            }
        });

        // The first load; later loads come only from the hide, failure and retry paths above.
        rewardedAd.loadAd();

        // The interstitial is set up only when its unit ID is present, with the same reload,
        // backoff and network-wait rules as the rewarded ad.
        if (!TextUtils.isEmpty(adUnitIdInterstitial)) {
            interstitialAd = new MaxInterstitialAd(adUnitIdInterstitial, activity);
            interstitialAd.setRevenueListener(revenueListener);
            interstitialAd.setListener(new MaxAdListener() {

                private int failureCount;
                // A separate persisted flag, so the interstitial's first fill latency is reported
                // once, independently of the other formats.
                private boolean hasCheckedTime = preferences.getBoolean("hasCheckInterstitialTime", false);

                @Override
                public void onAdClicked(MaxAd ad) {
                    SDKAgent.getAdListener().onAdClicked(AdBase.fromMax(ad));
                }

                @Override
                public void onAdLoaded(MaxAd ad) {
                    failureCount = 0;
                    AdBase adBase = AdBase.fromMax(ad);
                    SDKAgent.getAdListener().onAdLoadSucceeded(adBase);
                    if (!hasCheckedTime) {
                        hasCheckedTime = true;
                        editor.putBoolean("hasCheckInterstitialTime", true);
                        editor.apply();
                        Map<String, Object> map = new HashMap<>();
                        map.put("target_key", "ad_fill");
                        map.put("ad_type", adBase.type);
                        map.put("amount", ad.getWaterfall().getLatencyMillis());
                        trackEvent("ad_counting", map);
                    }
                }

                @Override
                public void onAdDisplayed(MaxAd ad) {
                    SDKAgent.getAdListener().onAdShow(AdBase.fromMax(ad));
                }

                @Override
                public void onAdHidden(MaxAd ad) {
                    interstitialAd.loadAd();
                    SDKAgent.getAdListener().onAdClosed(AdBase.fromMax(ad));
                }

                @Override
                public void onAdLoadFailed(String adUnitId, MaxError error) {
                    // Same 2 s to 64 s doubling delay, counted per interstitial listener.
                    failureCount++;
                    // Exponential backoff, capped at 64 seconds
                    long millis = TimeUnit.SECONDS.toMillis((long) Math.pow(2, Math.min(6, failureCount)));
                    uiHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (networkAvailable) interstitialAd.loadAd();
                            else pendingTasks.add(new Runnable() {
                                @Override
                                public void run() {
                                    interstitialAd.loadAd();
                                }
                            });
                        }
                    }, millis);
                    // Reported with a generic interstitial AdBase because no MaxAd exists for a
                    // failed load.
                    SDKAgent.getAdListener().onAdError(new AdBase("max", "interstitial"), adUnitId, new Exception(error.getMessage()));
                }

                @Override
                public void onAdDisplayFailed(MaxAd ad, MaxError error) {
                    // Immediate reload with no backoff after a display failure.
                    interstitialAd.loadAd();
                    SDKAgent.getAdListener().onAdNoFound(AdBase.fromMax(ad));
                }
            });

            interstitialAd.loadAd();
        }

        if (!TextUtils.isEmpty(adUnitIdBanner)) {
            // Stores the adaptive banner height in dp on SDKAgent; it is converted to pixels for
            // the layout height, and the banner spans the full width anchored bottom-center.
            SDKAgent.bannerHeight = MaxAdFormat.BANNER.getAdaptiveSize(activity).getHeight();
            bannerAd = new MaxAdView(adUnitIdBanner, activity);
            bannerAd.setRevenueListener(revenueListener);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, AppLovinSdkUtils.dpToPx(activity, SDKAgent.bannerHeight));
            layoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
            bannerAd.setLayoutParams(layoutParams);
            bannerAd.setBackgroundColor(Color.WHITE);
            // Asks MAX to serve adaptive banners, matching the adaptive height used for the
            // layout.
            bannerAd.setExtraParameter("adaptive_banner", "true");

            AmazonBanner amazonBanner = null;
            try {
                // Amazon bidding is set up only when both the app key and the phone placement are
                // given; on tablets the tablet placement is used if present, else the phone one.
                if (!TextUtils.isEmpty(amazonAppKey) && !TextUtils.isEmpty(amazonPlacementIdPhone)) {
                    boolean tablet = false;
                    if (AppLovinSdkUtils.isTablet(activity) && !TextUtils.isEmpty(amazonPlacementIdTablet))
                        tablet = true;
                    String placementId = tablet ? amazonPlacementIdTablet : amazonPlacementIdPhone;
                    if (testMode) {
                        AdRegistration.enableTesting(true);
                        AdRegistration.enableLogging(true);
                    }
                    AdRegistration.getInstance(amazonAppKey, activity);
                    AdRegistration.setAdNetworkInfo(new DTBAdNetworkInfo(DTBAdNetwork.MAX));
                    AdRegistration.setMRAIDSupportedVersions(new String[]{"1.0", "2.0", "3.0"});
                    AdRegistration.setMRAIDPolicy(MRAIDPolicy.CUSTOM);
                    amazonBanner = new AmazonBanner(placementId, tablet);
                }
            } catch (Throwable t) {
                t.printStackTrace();
            }

            final AmazonBanner amazonBanner1 = amazonBanner;

            // Chooses the load path once: plain MAX load without Amazon, otherwise through
            // AmazonBanner with the MAX view; used for the first load and after each hide.
            final Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    if (amazonBanner1 == null) bannerAd.loadAd();
                    else amazonBanner1.loadAd(bannerAd);
                }
            };
            // Unlike the other formats, this listener keeps no failure count and schedules no
            // retry; a failed banner load is only reported.
            bannerAd.setListener(new MaxAdViewAdListener() {

                // Persisted flag so the banner's first fill latency is reported once per install.
                private boolean hasCheckedTime = preferences.getBoolean("hasCheckBannerTime", false);

                @Override
                public void onAdExpanded(MaxAd ad) {

                }

                @Override
                public void onAdCollapsed(MaxAd ad) {

                }

                @Override
                public void onAdLoaded(MaxAd ad) {
                    AdBase adBase = AdBase.fromMax(ad);
                    SDKAgent.getAdListener().onAdLoadSucceeded(adBase);
                    if (!hasCheckedTime) {
                        hasCheckedTime = true;
                        editor.putBoolean("hasCheckBannerTime", true);
                        editor.apply();
                        Map<String, Object> map = new HashMap<>();
                        map.put("target_key", "ad_fill");
                        map.put("ad_type", adBase.type);
                        map.put("amount", ad.getWaterfall().getLatencyMillis());
                        trackEvent("ad_counting", map);
                    }
                }

                @Override
                public void onAdDisplayed(MaxAd ad) {
                    SDKAgent.getAdListener().onAdShow(AdBase.fromMax(ad));
                }

                @Override
                public void onAdHidden(MaxAd ad) {
                    // The reload is posted to the handler rather than run inside the SDK callback,
                    // so it happens after the hide callback returns.
                    uiHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            runnable.run();
                        }
                    });
                    SDKAgent.getAdListener().onAdClosed(AdBase.fromMax(ad));
                }

                @Override
                public void onAdClicked(MaxAd ad) {
                    SDKAgent.getAdListener().onAdClicked(AdBase.fromMax(ad));
                }

                @Override
                public void onAdLoadFailed(String adUnitId, MaxError error) {
                    SDKAgent.getAdListener().onAdError(new AdBase("max", "banner"), adUnitId, new Exception(error.getMessage()));
                }

                @Override
                public void onAdDisplayFailed(MaxAd ad, MaxError error) {
                    SDKAgent.getAdListener().onAdNoFound(AdBase.fromMax(ad));
                }
            });

            // The first banner load; it uses the same runnable as the reload after hide.
            runnable.run();
        }
    }

    /**
     * Merges SDKAgent's common parameters into the caller's map, overwriting any keys it shares
     * with them, then sends the event. Any exception is caught, so tracking never breaks ad flow.
     */
    public final void trackEvent(String key, Map<String, Object> map) {
        try {
            map.putAll(SDKAgent.commonEventParams);
            YFDataAgent.trackEvents(key, map);
            if (debugLogging) Log.i("YFEvent", key + " " + map);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads an Android system property through reflection on the SystemProperties class. Any
     * failure, such as the class or method not being found, returns the empty string, which
     * callers treat as not set.
     */
    public String getSystemProperty(String key) {
        String value = "";
        try {
            Class<?> clazz = Class.forName("android.os.SystemProperties");
            Method method = clazz.getMethod("get", new Class[]{String.class});
            value = method.invoke(null, new Object[]{key}).toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }
}
