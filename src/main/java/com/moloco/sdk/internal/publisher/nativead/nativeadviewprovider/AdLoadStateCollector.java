/*
 * Turns each VastAdState from a video renderer into callbacks for the native ad view. An error
 * state reports a medium-view VAST asset load error together with the stored asset id; Loading
 * reports false and Ready reports true through onLoadingChanged. Each call to invoke builds a
 * fresh instance through create, stores the incoming state in adState and then runs invokeSuspend
 * on it. The three captured callbacks are therefore shared, while the state belongs to each call.
 */
package com.moloco.sdk.internal.publisher.nativead.nativeadviewprovider;

import ic.c0_2;
import ic.n_2;

import oc.i_2;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import uc.l_2;
import uc.p_2;

import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.errors.AdError;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.errors.AdErrorCode;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.VastAdState;

@oc.e_2(c = "com.moloco.sdk.internal.publisher.nativead.nativeadviewprovider.NativeMediumVideoAdViewProvider$createNativeAdView$1", f = "NativeMediumVideoAdViewProvider.kt", l = {}, m = "invokeSuspend")
public final class AdLoadStateCollector extends i_2 implements p_2 {
    // Only create writes this slot, and invokeSuspend reads it back as a VastAdState.
    public Object adState;
    public final /* synthetic */ p_2<AdError, Integer, c0_2> onError;
    public final /* synthetic */ int assetId;
    public final /* synthetic */ l_2<Boolean, c0_2> onLoadingChanged;

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object result) {
        n_2.b(result);
        VastAdState vastAdState = (VastAdState) this.adState;
        // Error is matched by type, while Loading and Ready are compared with their single
        // instances; any other state falls through and fires no callback.
        if (vastAdState instanceof VastAdState.Error) {
            this.onError.invoke(AdErrorCode.NATIVE_AD_MEDIUM_VIEW_VAST_ASSET_LOAD_ERROR, new Integer(this.assetId));
        } else if (vc.n_2.a(vastAdState, VastAdState.Loading.INSTANCE)) {
            this.onLoadingChanged.invoke(Boolean.FALSE);
        } else if (vc.n_2.a(vastAdState, VastAdState.Ready.INSTANCE)) {
            this.onLoadingChanged.invoke(Boolean.TRUE);
        }

        return c0_2.a;
    }

    public AdLoadStateCollector(p_2<? super AdError, ? super Integer, c0_2> onError, int assetId, l_2<? super Boolean, c0_2> onLoadingChanged, mc.d<? super AdLoadStateCollector> continuation) {
        super(2, (mc.d) continuation);
        this.onError = (p_2<AdError, Integer, c0_2>) onError;
        this.assetId = assetId;
        this.onLoadingChanged = (l_2<Boolean, c0_2>) onLoadingChanged;
    }

    @Override
    @NotNull
    public final mc.d<c0_2> create(@Nullable Object value, @NotNull mc.d<?> continuation) {
        AdLoadStateCollector adLoadStateCollector = new AdLoadStateCollector(this.onError, this.assetId, this.onLoadingChanged, (mc.d) continuation);
        adLoadStateCollector.adState = value;
        return (mc.d<c0_2>) (mc.d) adLoadStateCollector;
    }

    @Override
    public final Object invoke(Object state, Object continuation) {
        // A state that is not a VastAdState fails this cast before any callback runs.
        AdLoadStateCollector adLoadStateCollector = (AdLoadStateCollector) (Object) create((VastAdState) state, (mc.d) continuation);
        c0_2 unit = c0_2.a;
        adLoadStateCollector.invokeSuspend(unit);
        return unit;
    }
}
