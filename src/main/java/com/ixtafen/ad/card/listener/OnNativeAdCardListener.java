/*
 * Callback interface for a native ad card's select, click, show and close events.
 */
package com.ixtafen.ad.card.listener;

import app.media.MediaCache;

public interface OnNativeAdCardListener {
    void onAdSelect(MediaCache mediaCache);

    void onAdClick(MediaCache mediaCache);

    void onShow();

    void onClose();
}
