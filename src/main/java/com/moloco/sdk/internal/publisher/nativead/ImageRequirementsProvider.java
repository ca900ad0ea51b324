/*
 * Builds the requirements set for an image native ad from the shared tracker list plus seven
 * assets: title, downloads, phone, icon, a standalone Image, price and sale price. The assets go
 * into a LinkedHashMap keyed by each asset's id. It serves as the supplier for
 * SponsorTextKt.imageRequirements.
 */
package com.moloco.sdk.internal.publisher.nativead;

import com.moloco.sdk.publisher.NativeAdOrtbRequestRequirements;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import jc.i0_2;
import jc.r_2;
import jc.s_2;

import org.jetbrains.annotations.NotNull;

import uc.Function0;

import vc.Lambda;

public final class ImageRequirementsProvider extends Lambda implements Function0<NativeAdOrtbRequestRequirements.Requirements> {

    public static final ImageRequirementsProvider INSTANCE = new ImageRequirementsProvider();

    public ImageRequirementsProvider() {
        super(0);
    }

    @Override
    @NotNull
    public final NativeAdOrtbRequestRequirements.Requirements invoke() {
        List list = SponsorTextKt.getEventTrackers();
        // The asset order here becomes the map's iteration order, since LinkedHashMap keeps
        // insertion order.
        Iterable Iterable = r_2.g(new NativeAdOrtbRequestRequirements.Requirements.Asset[]{SponsorTextKt.titleAsset(), SponsorTextKt.downloadsAsset(), SponsorTextKt.phoneAsset(), SponsorTextKt.iconAsset(), new NativeAdOrtbRequestRequirements.Requirements.Asset.Image(1, true, 3), SponsorTextKt.priceAsset(), SponsorTextKt.salePriceAsset()});
        int capacity = i0_2.c(s_2.n(Iterable, 10));
        // The initial capacity never drops below 16, the HashMap default.
        Map<Integer, NativeAdOrtbRequestRequirements.Requirements.Asset> linkedHashMap = new LinkedHashMap<>(capacity < 16 ? 16 : capacity);
        Iterator it = Iterable.iterator();
        while (it.hasNext()) {
            NativeAdOrtbRequestRequirements.Requirements.Asset asset = (NativeAdOrtbRequestRequirements.Requirements.Asset) it.next();
            // A repeated id would overwrite the earlier asset's value while keeping that key's
            // first position.
            linkedHashMap.put(Integer.valueOf(asset.getId()), asset);
        }
        return new NativeAdOrtbRequestRequirements.Requirements(linkedHashMap, list);
    }
}
