// Stand-in for the Amazon Publisher Services (DTB) SDK (ad bidder, not available here): a bid request, answered on the main
// looper: a bid for the sizes when an app key is registered, else a failure.
package com.amazon.device.ads;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.Arrays;

public class DTBAdRequest {
    private DTBAdSize[] sizes = new DTBAdSize[0];

    public void setSizes(DTBAdSize... sizes) {
        this.sizes = sizes;
    }

    public void loadAd(final DTBAdCallback callback) {
        Log.i("AmazonDTB", "bid request " + Arrays.toString(sizes));
        new Handler(Looper.getMainLooper()).post(() -> {
            if (AdRegistration.appKey == null) callback.onFailure(new AdError("SDK not registered"));
            else callback.onSuccess(new DTBAdResponse(sizes));
        });
    }
}
