package com.moloco.sdk.internal.publisher.nativead;

import vc.p_2;

/**
 * Reads owner.adLoad on every call, so it returns the current value, not one captured at
 * construction.
 */
public final class NativeAdLoaderGetter extends p_2 implements uc.a_2 {
    public final MediationNativeAd owner;

    public NativeAdLoaderGetter(MediationNativeAd owner) {
        super(0);
        this.owner = owner;
    }

    @Override
    public final Object invoke() {
        return this.owner.adLoad;
    }

}
