/*
 * Adapts an InMobi interstitial to the VideoAdAdapter contract. loadAd creates an
 * InMobiInterstitial for the placement number taken from adData.adId and starts loading it with
 * the single listener held in interstitialListener. That listener turns InMobi callbacks into
 * adsListener events and keeps the inherited ready and loading flags current. show(page) plays the
 * ad only when a load has succeeded and has not yet been shown, so loadAd must come before show,
 * and each successful load allows one show.
 */
package com.ew.sdk.nads.ad.inmobi;

import com.ew.sdk.ads.model.AdBase;
import com.ew.sdk.nads.ad.VideoAdAdapter;
import com.zenratra.core.app.ActivityContext;
import com.zenratra.utils.LogUtils;
import com.inmobi.ads.AdMetaInfo;
import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.ads.InMobiInterstitial;
import com.inmobi.ads.listeners.InterstitialAdEventListener;

import java.util.Map;

public class InMoBiAdVideo extends VideoAdAdapter {
    private InMobiInterstitial interstitial;
    private final String tag = "InMoBiAdVideo";
    /**
     * Second underscore-separated segment of adData.adId; it keeps its previous value when adId
     * contains no underscore.
     */
    private String placementId;

    public InMoBiAdVideo() {
    }

    public String getName() {
        return "inmobi";
    }

    public boolean isReady() {
        return this.ready;
    }

    public void loadAd() {
        try {
            long ptid;
            // Without an activity context no new interstitial is made, but onAdStartLoad still
            // fires, and any interstitial from an earlier load is loaded again.
            if (ActivityContext.context != null) {

                // For example, "inmobi_12345" gives placement 12345. A missing or non-numeric id
                // makes parseLong throw, which is reported as a start-load error.
                String[] idArr = ((AdBase) this.adData).adId.split("_");
                if(idArr.length>1){
                    placementId = idArr[1];
                }


                ptid = Long.parseLong(placementId);
                interstitial = new InMobiInterstitial(ActivityContext.context, ptid, interstitialListener);

            }

            this.adsListener.onAdStartLoad(this.adData);

            if(interstitial!=null){
                this.loading = true;
                interstitial.load();
            }

        } catch (Exception e) {
            e.printStackTrace();
            this.adsListener.onAdError(this.adData, tag+" start load,error", e);
        }

    }

    /**
     * Created once per adapter and passed to every interstitial it creates, so all callbacks
     * update the same ready and loading flags.
     */
    private InterstitialAdEventListener interstitialListener = new InterstitialAdEventListener() {
        public void onAdDismissed(InMobiInterstitial ad) {
            super.onAdDismissed(ad);
            if(LogUtils.isDebug()) {
                LogUtils.debug(tag+" onAdDismissed");

            }

            adsListener.onAdClosed(adData);

        }

        public void onAdDisplayed(InMobiInterstitial ad, AdMetaInfo info) {
            super.onAdDisplayed(ad, info);
            if(LogUtils.isDebug()) {
                LogUtils.debug(tag+" onAdDisplayed");

            }
            // Once displayed, the load is used up, and show refuses to run again until a new load
            // succeeds.
            loading = false;
            ready = false;

            adsListener.onAdShow(adData);

        }

        public void onAdDisplayFailed(InMobiInterstitial ad) {
            super.onAdDisplayFailed(ad);
            if(LogUtils.isDebug()) {
                LogUtils.debug(tag+" onAdDisplayFailed");

            }

            // A failed display also uses up the load, so a new loadAd is needed before the next
            // show.
            loading = false;
            ready = false;

            adsListener.onAdError(adData, tag+",error:  on Ad  Show Failed!",null);
        }

        public void onAdWillDisplay(InMobiInterstitial ad) {
            super.onAdWillDisplay(ad);
            if(LogUtils.isDebug()) {
                LogUtils.debug(tag+" onAdWillDisplay");

            }

        }

        public void onAdFetchSuccessful(InMobiInterstitial ad, AdMetaInfo info) {
            super.onAdFetchSuccessful(ad, info);

            if(LogUtils.isDebug()) {
                LogUtils.debug(tag+" onAdFetchSuccessful");

            }

        }

        public void onAdFetchFailed(InMobiInterstitial ad,
                                    InMobiAdRequestStatus status) {
            super.onAdFetchFailed(ad,status);
            if(LogUtils.isDebug()) {
                LogUtils.debug(tag+" onAdFetchFailed");

            }
        }

        public void onAdLoadFailed(InMobiInterstitial inMobiInterstitial, InMobiAdRequestStatus inMobiAdRequestStatus) {
            super.onAdLoadFailed(inMobiInterstitial, inMobiAdRequestStatus);
            ready = false;
            loading = false;
            InMobiAdRequestStatus.StatusCode code = inMobiAdRequestStatus.getStatusCode();
            // NO_FILL is reported as no ad found; every other status goes to onAdError with the
            // SDK message and code.
            if (code == InMobiAdRequestStatus.StatusCode.NO_FILL) {
                adsListener.onAdNoFound(adData);
            } else {
                adsListener.onAdError(adData, inMobiAdRequestStatus.getMessage() + " Code: " + code, null);
            }

        }

        public void onAdLoadSucceeded(InMobiInterstitial inMobiInterstitial, AdMetaInfo adMetaInfo) {
            super.onAdLoadSucceeded(inMobiInterstitial, adMetaInfo);
            if(LogUtils.isDebug()) {
                LogUtils.debug(tag+" onAdLoadSucceeded");

            }

            // This is the only place ready becomes true, which enables show.
            ready = true;
            loading = false;
            adsListener.onAdLoadSucceeded(adData);

        }

        public void onRequestPayloadCreated(byte[] bytes) {
            super.onRequestPayloadCreated(bytes);
            if(LogUtils.isDebug()) {
                LogUtils.debug(tag+" onRequestPayloadCreated");

            }

        }

        public void onRequestPayloadCreationFailed(InMobiAdRequestStatus inMobiAdRequestStatus) {
            super.onRequestPayloadCreationFailed(inMobiAdRequestStatus);
            if(LogUtils.isDebug()) {
                LogUtils.debug(tag+" onRequestPayloadCreationFailed");

            }

        }
        public void onAdClicked(InMobiInterstitial inMobiInterstitial, Map<Object, Object> map) {
            super.onAdClicked(inMobiInterstitial, map);
            adsListener.onAdClicked(adData);

        }

        public void onRewardsUnlocked(InMobiInterstitial inMobiInterstitial, Map<Object, Object> map) {
            super.onRewardsUnlocked(inMobiInterstitial, map);
            // This is the only path in the adapter that sends onRewarded.
            adsListener.onRewarded(adData);

        }

        public void onUserLeftApplication(InMobiInterstitial inMobiInterstitial) {
            super.onUserLeftApplication(inMobiInterstitial);
            if(LogUtils.isDebug()) {
                LogUtils.debug(tag+" onUserLeftApplication");

            }

        }

    };

    public void show(String page) {
        try {
            // ready is cleared before interstitial.show, so a repeated call cannot show the same
            // load twice; any exception is reported through onAdError.
            if(this.ready && this.interstitial!=null) {
                ((AdBase) this.adData).page = page;
                this.ready = false;

                this.interstitial.show();
            }

        } catch (Exception e) {
            e.printStackTrace();
            this.adsListener.onAdError(this.adData, tag+" show video error", e);
        }
    }
}
