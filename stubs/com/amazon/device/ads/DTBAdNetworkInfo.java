// Stand-in for the Amazon Publisher Services (DTB) SDK (ad bidder, not available here): the mediation network the app uses.
package com.amazon.device.ads;

public class DTBAdNetworkInfo {
    final DTBAdNetwork network;

    public DTBAdNetworkInfo(DTBAdNetwork network) {
        this.network = network;
    }
}
