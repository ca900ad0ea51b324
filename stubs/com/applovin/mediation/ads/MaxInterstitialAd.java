// Stand-in for the AppLovin MAX SDK (ad network, not available here): an interstitial ad unit (see StandInAdUnit).
package com.applovin.mediation.ads;

import android.app.Activity;

import com.applovin.mediation.MaxAdFormat;

public class MaxInterstitialAd extends StandInAdUnit {
    public MaxInterstitialAd(String adUnitId, Activity activity) {
        super(adUnitId, MaxAdFormat.INTERSTITIAL, activity);
    }
}
