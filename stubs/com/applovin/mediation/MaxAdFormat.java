// Stand-in for the AppLovin MAX SDK (ad network, not available here): the ad formats with their sizes in dp.
package com.applovin.mediation;

import android.content.Context;

import com.applovin.sdk.AppLovinSdkUtils;

public enum MaxAdFormat {
    BANNER("Banner", 320, 50), LEADER("Leader", 728, 90), INTERSTITIAL("Interstitial", 0, 0), REWARDED("Rewarded", 0, 0);

    private final String displayName;
    private final AppLovinSdkUtils.Size size;

    MaxAdFormat(String displayName, int width, int height) {
        this.displayName = displayName;
        this.size = new AppLovinSdkUtils.Size(width, height);
    }

    public String getDisplayName() {
        return displayName;
    }

    public AppLovinSdkUtils.Size getSize() {
        return size;
    }

    /** The full screen width in dp, at the format's height. */
    public AppLovinSdkUtils.Size getAdaptiveSize(Context context) {
        return new AppLovinSdkUtils.Size(context.getResources().getConfiguration().screenWidthDp, size.getHeight());
    }
}
