/*
 * Base ad listener whose callbacks only write an info log line with the ad type and event name,
 * and only when the debug switch was on at construction. Subclasses override the callbacks they
 * need and can call super to keep the logging.
 */
package com.callevex.plugin;

import android.util.Log;

import com.ralvodex.ads.model.AdBase;
import com.ralvodex.sdk.AdListener;

abstract class SimpleAdListener extends AdListener {
    /**
     * Read once per instance through Utils.isSystemSwitchOn, so changing the property later
     * affects only listeners created afterwards.
     */
    public boolean loggable = Utils.isSystemSwitchOn("debug.ixtafen.log");

    public SimpleAdListener() {}

    public void log(String msg) {
        Log.i("BrainFind", msg);
    }

    @Override
    public void onRewarded(AdBase ad) {
        if (loggable) {
            log(ad.type + " onAdRewarded");
        }
    }

    @Override
    public void onAdError(AdBase ad, String reset, Exception e) {
        if (loggable) {
            log(ad.type + " onAdFailedToLoad msg:" + e.getMessage());
        }
    }

    /**
     * The no-fill callback is logged under the failed-to-show wording.
     */
    @Override
    public void onAdNoFound(AdBase ad) {
        if (loggable) {
            log(ad.type + " onAdFailedToShow");
        }
    }

    @Override
    public void onAdLoadSucceeded(AdBase ad) {
        if (loggable) {
            log(ad.type + " onAdLoaded");
        }
    }

    @Override
    public void onAdClosed(AdBase ad) {
        if (loggable) {
            log(ad.type + " onAdClosed");
        }
    }

    @Override
    public void onAdShow(AdBase ad) {
        if (loggable) {
            log(ad.type + " onAdShown");
        }
    }

    @Override
    public void onAdClicked(AdBase ad) {
        if (loggable) {
            log(ad.type + " onAdClicked");
        }
    }

}
