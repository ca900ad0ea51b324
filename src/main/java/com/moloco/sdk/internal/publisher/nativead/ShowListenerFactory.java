/*
 * One-argument function object that takes a VastAdShowListener and returns a ShowListenerWrapper
 * around it, so the same listener can serve as a NativeAdShowListener. NativeBannerView passes
 * INSTANCE to BannerImpl.
 */
package com.moloco.sdk.internal.publisher.nativead;

import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.VastAdShowListener;

import vc.l_2;
import vc.n_2;

public final class ShowListenerFactory extends l_2 implements uc.l_2 {
    public static final ShowListenerFactory INSTANCE = new ShowListenerFactory();

    public ShowListenerFactory() {
        // The super call records arity 1, StackTraceCleaner as owner, and the name and JVM
        // signature of createNativeBannerAdShowListener.
        super(1, StackTraceCleaner.class, "createNativeBannerAdShowListener", "createNativeBannerAdShowListener(Lcom/moloco/sdk/xenoss/sdkdevkit/android/adrenderer/VastAdShowListener;)Lcom/moloco/sdk/xenoss/sdkdevkit/android/adrenderer/NativeAdShowListener;", 1);
    }

    @Override
    public final Object invoke(Object p1) {
        VastAdShowListener p11 = (VastAdShowListener) p1;
        n_2.e(p11, "p0");
        return new ShowListenerWrapper(p11);
    }
}
