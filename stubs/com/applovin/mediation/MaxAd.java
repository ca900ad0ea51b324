// Stand-in for the AppLovin MAX SDK (ad network, not available here): an ad the stand-in loaded.
package com.applovin.mediation;

public interface MaxAd {
    MaxAdFormat getFormat();

    String getAdUnitId();

    String getNetworkName();

    String getPlacement();

    double getRevenue();

    MaxAdWaterfallInfo getWaterfall();
}
