/*
 * Requests an Amazon ad sized to a MAX leader or banner format, then hands the Amazon result to a
 * MAX banner view. The view's load is started only from the Amazon callbacks. Each callback stores
 * either the error or the response as a local extra parameter and then loads the view.
 */
package com.ralvodex.sdk;

import androidx.annotation.NonNull;

import com.amazon.device.ads.AdError;
import com.amazon.device.ads.DTBAdCallback;
import com.amazon.device.ads.DTBAdRequest;
import com.amazon.device.ads.DTBAdResponse;
import com.amazon.device.ads.DTBAdSize;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.sdk.AppLovinSdkUtils;

class AmazonBanner {
    public DTBAdSize adSize;



    public AmazonBanner(String slotId,Boolean isLeader){
        // The unboxed isLeader must be non-null. True picks the leader size, and false picks the
        // standard banner size.
        AppLovinSdkUtils.Size size = isLeader ? MaxAdFormat.LEADER.getSize(): MaxAdFormat.BANNER.getSize();
        adSize = new DTBAdSize( size.getWidth(), size.getHeight(), slotId );
    }
    public void loadAd(MaxAdView bannerAd){
        DTBAdRequest adLoader = new DTBAdRequest();
        adLoader.setSizes(adSize);
        adLoader.loadAd(new DTBAdCallback()
        {
            @Override
            public void onFailure(@NonNull AdError adError)
            {
                // The error and response go under different keys, so only one of the two is set on
                // each call.
                bannerAd.setLocalExtraParameter("amazon_ad_error", adError);
                bannerAd.loadAd();
            }

            @Override
            public void onSuccess(@NonNull DTBAdResponse dtbAdResponse)
            {
                bannerAd.setLocalExtraParameter("amazon_ad_response", dtbAdResponse);
                bannerAd.loadAd();
            }
        });
    }
}
