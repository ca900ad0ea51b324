/*
 * Holds the shared pieces of native ad requirements: four Lazy values, each supplied by one
 * provider object, and factory methods for the common assets. The requirement providers call
 * getEventTrackers and these asset factories. So they share one tracker source and the same asset
 * definitions, and differ in whether they add an Image or a Video asset.
 */
package com.moloco.sdk.internal.publisher.nativead;

import com.moloco.sdk.publisher.NativeAdOrtbRequestRequirements;

import ic.Lazy;
import ic.LazyKt;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public final class SponsorTextKt {

    /**
     * Read through getEventTrackers; the three requirement providers each take their tracker list
     * from here.
     */
    @NotNull
    public static final Lazy eventTrackers = LazyKt.lazy(EventTrackerProvider.INSTANCE);

    @NotNull
    public static final Lazy textRequirements = LazyKt.lazy(TextRequirementsProvider.INSTANCE);

    @NotNull
    public static final Lazy imageRequirements = LazyKt.lazy(ImageRequirementsProvider.INSTANCE);

    @NotNull
    public static final Lazy videoRequirements = LazyKt.lazy(VideoRequirementsProvider.INSTANCE);

    /**
     * Each factory builds a new asset on every call, so each requirements map gets its own
     * instances.
     */
    public static final NativeAdOrtbRequestRequirements.Requirements.Asset.Data priceAsset() {
        return new NativeAdOrtbRequestRequirements.Requirements.Asset.Data(6, false, 2, 150);
    }

    public static final NativeAdOrtbRequestRequirements.Requirements.Asset.Data salePriceAsset() {
        return new NativeAdOrtbRequestRequirements.Requirements.Asset.Data(7, false, 3, 5);
    }

    public static final NativeAdOrtbRequestRequirements.Requirements.Asset.Data phoneAsset() {
        return new NativeAdOrtbRequestRequirements.Requirements.Asset.Data(8, true, 12, 100);
    }

    public static final NativeAdOrtbRequestRequirements.Requirements.Asset.Data downloadsAsset() {
        return new NativeAdOrtbRequestRequirements.Requirements.Asset.Data(5, false, 1, 25);
    }

    public static final NativeAdOrtbRequestRequirements.Requirements.Asset.Title titleAsset() {
        return new NativeAdOrtbRequestRequirements.Requirements.Asset.Title(4, true, 70);
    }

    public static final NativeAdOrtbRequestRequirements.Requirements.Asset.Image iconAsset() {
        return new NativeAdOrtbRequestRequirements.Requirements.Asset.Image(0, true, 1);
    }

    @NotNull
    public static final List<NativeAdOrtbRequestRequirements.Requirements.EventTracker> getEventTrackers() {
        // The cast to List holds because EventTrackerProvider.invoke returns a List.
        return (List) eventTrackers.getValue();
    }
}
