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
    private final IdentityHashMap<AdInfo, MediaCache> sources = new IdentityHashMap<>();

    public CardController(Context context, PendingPackageTracker tracker) {
        this.tracker = tracker;
        configInfo.title = tracker.packageFilter;
        configInfo.isOpen = tracker.enabled;
        configInfo.offset = tracker.initialRetryCount;
        configInfo.cdTime = tracker.maxRetryCount;
        configInfo.maxShow = tracker.retryBackoffFactor;
        configInfo.closeStartDelay = tracker.retryDelayMillis;
        configInfo.loopCount = tracker.maxConcurrent;
        for (Object item : tracker.pendingList) {
            MediaCache media = (MediaCache) item;
            AdInfo ad = new AdInfo();
            ad.weight = media.version;
            ad.pkg = media.packageName;
            ad.caption = media.title;
            ad.desc = media.packageName2;
            ad.adId = media.description;
            ad.link = media.iconUrl;
            ad.img = media.sourceUrl;
            ad.video = media.fallbackUrl;
            ad.button = media.trackingUrl;
            ad.url = media.clickUrl;
            ad.type = media.mediaType;
            ad.defHash = media.cacheKey;
            ad.ad_material_id = media.extra1;
            ad.ad_group_id = media.extra2;
            ad.mime = media.mimeType;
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
            media.version = info.weight;
            media.sourceLabel = info.ad_material_type;
        }
        return media;
    }

    /** Drops installed games and orders the cards (and the loaded config) by weight again. */
    public void refresh(Context context) {
        for (AdInfo info : configInfo.adList) mediaOf(info);
        configInfo.refresh(context);
        tracker.removeInstalledPackages(context);
        adList.clear();
        adList.addAll(configInfo.allAd(context));
        if (!adList.isEmpty()) adList.get(0).isCurrentItem = true;
    }
}
