package com.ralvodex.sdk;

import com.ralvodex.ads.model.AdBase;

/**
 * Receives the ad events of every format; each callback does nothing unless overridden.
 */
public abstract class AdListener {
    public void onAdStartLoad(AdBase ad) {}

    public void onAdLoadSucceeded(AdBase ad) {}

    public void onAdError(AdBase ad, String adUnitId, Exception e) {}

    public void onAdShow(AdBase ad) {}

    public void onAdClicked(AdBase ad) {}

    public void onAdClosed(AdBase ad) {}

    public void onAdNoFound(AdBase ad) {}

    public void onRewarded(AdBase ad) {}
}
