package com.ralvodex.ads.model;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;

/**
 * One ad as the listeners see it: type is "video", "interstitial" or "banner", name the ad platform,
 * page the placement it was shown on and adId its unit id.
 */
public class AdBase {
    public String type;
    public String name;
    public String page;
    public String adId;

    public AdBase(String name, String type) {
        this.name = name;
        this.type = type;
    }

    public static AdBase fromMax(MaxAd ad) {
        MaxAdFormat format = ad.getFormat();
        AdBase adBase = new AdBase("max", format == MaxAdFormat.REWARDED ? "video" : format == MaxAdFormat.INTERSTITIAL ? "interstitial" : "banner");
        adBase.page = ad.getPlacement();
        adBase.adId = ad.getAdUnitId();
        return adBase;
    }
}
