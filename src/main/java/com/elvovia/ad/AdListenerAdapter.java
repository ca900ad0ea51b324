/*
 * Adapts a FiveAdListener to the FiveAdLoadListener interface: a successful load is forwarded
 * unchanged, and a load error reaches onFiveAdError after AdController.convertErrorCode maps its
 * code.
 */
package com.elvovia.ad;

import androidx.annotation.NonNull;

public final class AdListenerAdapter implements FiveAdLoadListener {

    public final FiveAdListener listener;

    public AdListenerAdapter(@NonNull FiveAdListener listener) {
        this.listener = listener;
    }

    @Override
    public void onFiveAdLoad(@NonNull FiveAdInterface fai) {
        listener.onFiveAdLoad(fai);
    }

    @Override
    public void onFiveAdLoadError(
        @NonNull final FiveAdInterface fai, @NonNull FiveAdErrorCode errorCode) {
        // convert FiveAdErrorCode to the listener's error code
        listener.onFiveAdError(fai, AdController.convertErrorCode(errorCode));
    }
}
