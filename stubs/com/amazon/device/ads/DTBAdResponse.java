// Stand-in for the Amazon Publisher Services (DTB) SDK (ad bidder, not available here): the bid for the requested slots.
package com.amazon.device.ads;

import java.util.Arrays;

public class DTBAdResponse {
    final DTBAdSize[] sizes;

    DTBAdResponse(DTBAdSize[] sizes) {
        this.sizes = sizes;
    }

    @Override
    public String toString() {
        return "bid for " + Arrays.toString(sizes);
    }
}
