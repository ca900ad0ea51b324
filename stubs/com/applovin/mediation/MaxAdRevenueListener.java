// Stand-in for the AppLovin MAX SDK (ad network, not available here): told what each impression paid.
package com.applovin.mediation;

public interface MaxAdRevenueListener {
    void onAdRevenuePaid(MaxAd ad);
}
