// Stand-in for the Amazon Publisher Services (DTB) SDK (ad bidder, not available here): the answer to a bid request.
package com.amazon.device.ads;

public interface DTBAdCallback {
    void onFailure(AdError error);

    void onSuccess(DTBAdResponse response);
}
