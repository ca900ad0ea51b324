// Stand-in for the AppLovin MAX SDK (ad network, not available here): how long the load of an ad took.
package com.applovin.mediation;

public interface MaxAdWaterfallInfo {
    long getLatencyMillis();
}
