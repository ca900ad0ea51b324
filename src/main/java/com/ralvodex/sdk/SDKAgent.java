/*
 * Static state is shared by every caller: maxAd holds the single back end, bound to the activity
 * given to onLoadAds, and the ids and event params set here are read by it. The intended order is
 * onCreate, then onLoadAds, then onDestroy with the same activity. Each show and hide call is
 * guarded by a has check, so calls made before loading do nothing.
 */
package com.ralvodex.sdk;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashMap;
import java.util.Map;

/**
 * The ad SDK facade. onCreate tells the InitCallback when ads may load, after the delay set by
 * setDelayLoadAdsTime (seconds); onLoadAds then starts the AppLovin MAX back end (ApplovinMaxAd)
 * once, and the has/show/hide calls go to its ads. Its callbacks reach the listener set here.
 */
public class SDKAgent {
    // Reported as ad_id with the revenue of rewarded and interstitial ads.
    static String rewardedAdId;
    static String interstitialAdId;
    // Adaptive banner height in dp, written by ApplovinMaxAd.
    static int bannerHeight;
    // Added to every event ApplovinMaxAd tracks.
    static final Map<String, Object> commonEventParams = new HashMap<>();
    static ApplovinMaxAd maxAd;
    /**
     * Starts as a no-op listener, so callbacks can be made before one is set.
     */
    private static AdListener adListener = new AdListener() {};
    public static boolean homeShowInterstitial, versionCheckEnable, transparentNavBar, autoShowPolicy, policyResult, debug;
    public static int age;
    public static int delayLoadAdsTime;
    public static TaskActiveListener taskActiveListener;

    public static void setHomeShowInterstitial(boolean value) { homeShowInterstitial = value; }

    public static void setVersionCheckEnable(boolean value) { versionCheckEnable = value; }

    public static void setTransparentNavBar(boolean value) { transparentNavBar = value; }

    public static void autoShowPolicy(boolean value) { autoShowPolicy = value; }

    public static void setPolicyResult(boolean value) { policyResult = value; }

    public static void setAge(int value) { age = value; }

    public static void setDelayLoadAdsTime(int seconds) { delayLoadAdsTime = seconds; }

    public static void setTaskActivedListener(TaskActiveListener listener) { taskActiveListener = listener; }

    public static void setDebug(boolean value) { debug = value; }

    public static void setAdListener(AdListener listener) { adListener = listener; }

    public static AdListener getAdListener() { return adListener; }

    public static void setUnityZoneId(String adId) { rewardedAdId = adId; }

    /**
     * Only the key interstitialPlacementId is special: it sets interstitialAdId. Every other pair
     * goes into commonEventParams and replaces an earlier value under the same key.
     */
    public static void setGlobalVariable(String key, String value) {
        if ("interstitialPlacementId".equals(key)) interstitialAdId = value;
        else commonEventParams.put(key, value);
    }

    /**
     * onStart runs at once on the caller's thread. onEnd is posted to the main thread after
     * delayLoadAdsTime seconds: 3 gives 3000 ms, and with 0 it still runs later, not inside this
     * call. The long multiply keeps large delays from overflowing an int.
     */
    public static void onCreate(Activity activity, final InitCallback callback) {
        callback.onStart();
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                callback.onEnd();
            }
        }, delayLoadAdsTime * 1000L);
    }

    public static void onLoadAds(Activity activity) {
        // A back end bound to another activity is torn down through onDestroy before a new one is
        // made; the same activity keeps the existing one.
        if (maxAd == null || maxAd.activity != activity) {
            if (maxAd != null) onDestroy(maxAd.activity);
            maxAd = new ApplovinMaxAd(activity);
        }
    }

    public static void onResume(Activity activity) {}

    public static void onPause(Activity activity) {}

    public static void onDestroy(Activity activity) {
        // Only the activity the back end was made for can release it: its network callback is
        // unregistered and maxAd is cleared, so every has check then returns false.
        if (maxAd != null && maxAd.activity == activity) {
            ((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).unregisterNetworkCallback(maxAd.networkCallback);
            maxAd = null;
        }
    }

    public static boolean hasBanner(String page) {
        return maxAd != null && maxAd.bannerAd != null;
    }

    public static boolean hasInterstitial(String page) {
        // Interstitials and videos count only when loaded and ready; the page argument is not
        // consulted.
        return maxAd != null && maxAd.interstitialAd != null && maxAd.interstitialAd.isReady();
    }

    public static boolean hasVideo(String page) {
        return maxAd != null && maxAd.rewardedAd != null && maxAd.rewardedAd.isReady();
    }

    public static void showInterstitial(String page) {
        if (hasInterstitial(page)) maxAd.interstitialAd.showAd(page);
    }

    public static void showVideo(String page) {
        if (hasVideo(page)) maxAd.rewardedAd.showAd(page);
    }

    public static void showBanner(Activity activity) {
        if (!hasBanner(null)) return;
        // The banner view is added to the activity's content frame only the first time; later
        // calls just make it visible again, and hideBanner leaves it attached.
        if (maxAd.bannerAd.getParent() == null) ((ViewGroup) activity.findViewById(android.R.id.content)).addView(maxAd.bannerAd);
        maxAd.bannerAd.setVisibility(View.VISIBLE);
    }

    public static void hideBanner(Activity activity) {
        if (hasBanner(null)) maxAd.bannerAd.setVisibility(View.GONE);
    }
}
