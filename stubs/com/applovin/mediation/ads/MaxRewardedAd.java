// Stand-in for the AppLovin MAX SDK (ad network, not available here): a rewarded ad unit (see StandInAdUnit).
package com.applovin.mediation.ads;

import android.app.Activity;

import com.applovin.mediation.MaxAdFormat;

public class MaxRewardedAd extends StandInAdUnit {
    private MaxRewardedAd(String adUnitId, Activity activity) {
        super(adUnitId, MaxAdFormat.REWARDED, activity);
    }

    public static MaxRewardedAd getInstance(String adUnitId, Activity activity) {
        return new MaxRewardedAd(adUnitId, activity);
    }
}
