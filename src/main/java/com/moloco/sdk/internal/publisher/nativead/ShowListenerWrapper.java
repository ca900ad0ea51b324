/*
 * Adapter that implements both NativeAdShowListener and VastAdShowListener. It forwards onClick,
 * onShowError and onCloseableChanged unchanged to the wrapped VastAdShowListener.
 * ShowListenerFactory creates a new one on each call.
 */
package com.moloco.sdk.internal.publisher.nativead;

import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.NativeAdShowListener;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.VastAdShowListener;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.errors.InternalShowError;

import org.jetbrains.annotations.NotNull;

import vc.n_2;

public final class ShowListenerWrapper implements NativeAdShowListener, VastAdShowListener {

    /**
     * Set once in the constructor; every forwarded callback goes to this one listener.
     */
    public final VastAdShowListener delegate;

    public ShowListenerWrapper(VastAdShowListener delegate) {
        this.delegate = delegate;
    }

    @Override
    public final void onClick() {
        delegate.onClick();
    }

    @Override
    public final void onShowError(@NotNull InternalShowError internalShowError) {
        // The error object reaches the delegate as received, without being copied or translated.
        n_2.e(internalShowError, "internalShowError");
        delegate.onShowError(internalShowError);
    }

    @Override
    public final void onCloseableChanged(boolean isCloseable) {
        delegate.onCloseableChanged(isCloseable);
    }

}
