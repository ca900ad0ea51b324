/*
 * Builds a card model from a PendingPackageTracker in the constructor: its settings go into
 * configInfo, and each pending MediaCache becomes one AdInfo. An identity map links every accepted
 * AdInfo back to its MediaCache. The adapter shows adList, a separate list filled from
 * configInfo.allAd, with the first entry flagged as the current item. mediaOf and refresh write
 * card weights and material types back into the MediaCache objects, so the tracker sees values
 * changed on the cards. ActivityState fills in pager and listener after construction.
 */
package adcard;

import android.content.Context;

import adcard.view.ActivityState;

import app.media.MediaCache;
import app.media.PendingPackageTracker;

import com.ixtafen.ad.card.adapter.CardPagerAdapter;
import com.ixtafen.ad.card.info.AdInfo;
import com.ixtafen.ad.card.info.ConfigInfo;
import com.ixtafen.ad.card.listener.OnNativeAdCardListener;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;

/**
 * Drives one shown card: turns the config IxtafenAdCard loaded (PendingPackageTracker/MediaCache)
 * into the card model the adapter shows (ConfigInfo/AdInfo), and carries weights and material
 * labels back to the loaded config.
 */
public final class CardController {
    public OnNativeAdCardListener listener;
    public ActivityState pager;
    public final ConfigInfo configInfo = new ConfigInfo();
    public final List<AdInfo> adList = new ArrayList<>();
    public final CardPagerAdapter adapter;
    private final PendingPackageTracker tracker;
    /**
     * Keyed by object identity, so lookups match only the AdInfo instances created in the
     * constructor, whatever equals AdInfo defines.
     */
    private final IdentityHashMap<AdInfo, MediaCache> sources = new IdentityHashMap<>();

    public CardController(Context context, PendingPackageTracker tracker) {
        this.tracker = tracker;
        configInfo.title = tracker.title;
        configInfo.isOpen = tracker.enabled;
        configInfo.offset = tracker.offset;
        configInfo.cdTime = tracker.cdTime;
        configInfo.maxShow = tracker.maxShow;
        configInfo.closeStartDelay = tracker.closeStartDelay;
        configInfo.loopCount = tracker.loopCount;
        // Each pending item is cast to MediaCache; an item of another type throws
        // ClassCastException here.
        for (Object item : tracker.pendingList) {
            MediaCache media = (MediaCache) item;
            AdInfo ad = new AdInfo();
            ad.weight = media.weight;
            ad.pkg = media.packageName;
            ad.caption = media.title;
            ad.desc = media.desc;
            ad.adId = media.adId;
            ad.link = media.link;
            ad.img = media.img;
            ad.video = media.video;
            ad.button = media.button;
            ad.url = media.url;
            ad.type = media.mediaType;
            ad.defHash = media.cacheKey;
            ad.ad_material_id = media.materialId;
            ad.ad_group_id = media.adGroupId;
            ad.mime = media.mimeType;
            // addAdInfo may not append the card, so the list size is compared. With 3 cards before
            // and 4 after, the new card is adList.get(3), and only then is its MediaCache
            // recorded.
            int size = configInfo.adList.size();
            configInfo.addAdInfo(context, ad);
            if (configInfo.adList.size() > size) sources.put(configInfo.adList.get(size), media);
        }
        adList.addAll(configInfo.allAd(context));
        if (!adList.isEmpty()) adList.get(0).isCurrentItem = true;
        adapter = new CardPagerAdapter(adList, configInfo);
        adapter.setOnClickListener(new CardClickListener(this, context, configInfo));
    }

    /** The loaded entry a card stands for, with the card's weight and material label. */
    public MediaCache mediaOf(AdInfo info) {
        MediaCache media = sources.get(info);
        if (media != null) {
            media.weight = info.weight;
            media.sourceLabel = info.ad_material_type;
        }
        return media;
    }

    /** Drops installed games and orders the cards (and the loaded config) by weight again. */
    public void refresh(Context context) {
        // Weights go back to every MediaCache before the config refresh, so the tracker holds the
        // latest card values.
        for (AdInfo info : configInfo.adList) mediaOf(info);
        configInfo.refresh(context);
        tracker.removeInstalledPackages(context);
        adList.clear();
        adList.addAll(configInfo.allAd(context));
        if (!adList.isEmpty()) adList.get(0).isCurrentItem = true;
    }
}
