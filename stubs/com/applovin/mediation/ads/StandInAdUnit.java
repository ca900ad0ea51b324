// Stand-in for the AppLovin MAX SDK (ad network, not available here): what every ad unit shares. A load fills the
// unit on the main looper, or fails while the device is offline; showing a full-screen ad plays it to its end at
// once: displayed, paid, (rewarded,) hidden. Each impression pays impressionRevenue USD.
package com.applovin.mediation.ads;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxAdWaterfallInfo;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;

public class StandInAdUnit {
    /** USD one impression pays; a test or the start script may change it. */
    public static double impressionRevenue = 0.01;
    static final String TAG = "AppLovinMAX";
    final Handler main = new Handler(Looper.getMainLooper());
    final String adUnitId;
    final MaxAdFormat format;
    final Context context;
    MaxAdListener listener;
    MaxAdRevenueListener revenueListener;
    boolean ready;
    long latency;

    StandInAdUnit(String adUnitId, MaxAdFormat format, Context context) {
        this.adUnitId = adUnitId;
        this.format = format;
        this.context = context;
        Log.i(TAG, format + " ad unit " + adUnitId + " created");
    }

    public void setListener(MaxAdListener listener) {
        this.listener = listener;
    }

    public void setRevenueListener(MaxAdRevenueListener revenueListener) {
        this.revenueListener = revenueListener;
    }

    public boolean isReady() {
        return ready;
    }

    public void loadAd() {
        Log.i(TAG, format + " " + adUnitId + " loadAd");
        final long start = SystemClock.elapsedRealtime();
        main.post(() -> {
            NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
            if (info == null || !info.isConnected()) {
                Log.i(TAG, format + " " + adUnitId + " load failed: offline");
                listener.onAdLoadFailed(adUnitId, new MaxError("No network"));
                return;
            }
            ready = true;
            // No request is made, so this latency measures only the wait for the main looper, not
            // a mediation waterfall as in the real SDK.
            latency = SystemClock.elapsedRealtime() - start;
            Log.i(TAG, format + " " + adUnitId + " loaded");
            onLoaded(new Impression(null));
        });
    }

    void onLoaded(MaxAd ad) {
        listener.onAdLoaded(ad);
    }

    public void showAd(String placement) {
        Log.i(TAG, format + " " + adUnitId + " showAd " + placement);
        final Impression ad = new Impression(placement);
        main.post(() -> {
            if (!ready) {
                Log.i(TAG, format + " " + adUnitId + " not ready");
                listener.onAdDisplayFailed(ad, new MaxError("Ad not ready"));
                return;
            }
            ready = false;
            display(ad);
            if (listener instanceof MaxRewardedAdListener) {
                MaxRewardedAdListener rewardedListener = (MaxRewardedAdListener) listener;
                rewardedListener.onRewardedVideoStarted(ad);
                rewardedListener.onRewardedVideoCompleted(ad);
                Log.i(TAG, format + " " + adUnitId + " user rewarded");
                // The reward is always 1 here, where the real SDK reports the amount and label set
                // up for the ad unit.
                rewardedListener.onUserRewarded(ad, new MaxReward(1));
            }
            Log.i(TAG, format + " " + adUnitId + " closed");
            listener.onAdHidden(ad);
        });
    }

    void display(MaxAd ad) {
        Log.i(TAG, format + " " + adUnitId + " displayed, paid " + ad.getRevenue() + " USD");
        listener.onAdDisplayed(ad);
        if (revenueListener != null) revenueListener.onAdRevenuePaid(ad);
    }

    class Impression implements MaxAd {
        final String placement;
        final double revenue = impressionRevenue;

        Impression(String placement) {
            this.placement = placement;
        }

        public MaxAdFormat getFormat() { return format; }

        public String getAdUnitId() { return adUnitId; }

        /**
         * The real SDK names whichever mediated network served the ad; here it is always AppLovin.
         */
        public String getNetworkName() { return "AppLovin"; }

        public String getPlacement() { return placement; }

        public double getRevenue() { return revenue; }

        public MaxAdWaterfallInfo getWaterfall() { return () -> latency; }
    }
}
