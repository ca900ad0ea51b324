// Stand-in for the AppLovin MAX SDK (ad network, not available here): a banner view. A loaded banner is displayed
// (and paid) when it is in a layout and turns visible; a click on it is reported.
package com.applovin.mediation.ads;

import android.app.Activity;
import android.util.Log;
import android.widget.FrameLayout;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxAdViewAdListener;

public class MaxAdView extends FrameLayout {
    private final StandInAdUnit unit;
    private MaxAd loaded;
    private boolean displayed;

    public MaxAdView(String adUnitId, Activity activity) {
        super(activity);
        unit = new StandInAdUnit(adUnitId, MaxAdFormat.BANNER, activity) {
            @Override
            void onLoaded(MaxAd ad) {
                loaded = ad;
                displayed = false;
                super.onLoaded(ad);
                displayIfShown();
            }
        };
        setOnClickListener(v -> {
            if (loaded != null) unit.listener.onAdClicked(loaded);
        });
    }

    public void setListener(MaxAdViewAdListener listener) {
        unit.setListener(listener);
    }

    public void setRevenueListener(MaxAdRevenueListener revenueListener) {
        unit.setRevenueListener(revenueListener);
    }

    /**
     * The real banner reloads itself on a timer; here each loadAd fills it once.
     */
    public void loadAd() {
        unit.loadAd();
    }

    /**
     * Extra parameters are only logged, so keys the real SDK acts on, such as adaptive_banner,
     * change nothing here.
     */
    public void setExtraParameter(String key, String value) {
        Log.i(StandInAdUnit.TAG, "banner " + unit.adUnitId + " extra parameter " + key + "=" + value);
    }

    public void setLocalExtraParameter(String key, Object value) {
        Log.i(StandInAdUnit.TAG, "banner " + unit.adUnitId + " local extra parameter " + key + "=" + value);
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        if (visibility != VISIBLE) displayed = false;
        displayIfShown();
    }

    private void displayIfShown() {
        if (loaded != null && !displayed && getParent() != null && getVisibility() == VISIBLE) {
            displayed = true;
            unit.display(loaded);
        }
    }
}
