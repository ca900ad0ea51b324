/*
 * Decides whether to show the ad card once the ad lookup reports whether an ad exists, and logs
 * the decision as an "ad_call" event with a true or false flag. The gate reads shared static state
 * on IxtafenAdCard: the config's offset, cooldown and show limit, plus the last load time and last
 * shown index. After a show it updates those two values, so the next callback is gated by this
 * one. A forced listener bypasses every check except hasAd.
 */
package adcard.callback;

import android.content.Context;

import adcard.view.ActivityState;

import com.ixtafen.ad.card.IxtafenAdCard;
import com.ixtafen.ad.card.listener.OnNativeAdCardListener;
import com.ixtafen.ad.core.FileDownloader;
import com.ixtafen.lib.log.IxtafenLog;

public final class ForcedAdCardListener implements IxtafenAdCard.AdCardCallback {
    public final boolean force;
    public final int count;
    public final Context context;
    public final OnNativeAdCardListener listener;

    public ForcedAdCardListener(boolean force, int count, Context context, OnNativeAdCardListener listener) {
        this.context = context;
        this.force = force;
        this.count = count;
        this.listener = listener;
    }

    @Override
    public final void onResult(boolean hasAd) {
        boolean shouldShow;
        boolean forced = this.force;
        int showCount = this.count;
        Context context = this.context;
        OnNativeAdCardListener onNativeAdCardListener = this.listener;
        FileDownloader fileDownloader = IxtafenAdCard.downloader;
        IxtafenLog.logLibInfo("IxtafenAdCard", "hasAd=" + hasAd);
        // Unless forced, the card needs enough calls, the interval since the last show and room under the show limit
        if (!hasAd || (!forced && (showCount < IxtafenAdCard.adConfig.offset || (IxtafenAdCard.lastLoadTime != 0 && System.currentTimeMillis() - IxtafenAdCard.lastLoadTime <= IxtafenAdCard.adConfig.cdTime * 1000L) || IxtafenAdCard.lastShownIndex + 1 >= IxtafenAdCard.adConfig.maxShow))) {
            // The cooldown is in seconds: with cdTime 30 and a last show 10 s ago, 10000 ms <=
            // 30000 ms blocks the card. A lastLoadTime of 0 skips the cooldown check entirely.
            // With maxShow 3 and lastShownIndex 2, 3 >= 3 blocks it.
            shouldShow = false;
        } else {
            shouldShow = true;
        }
        if (shouldShow) {
            IxtafenAdCard.trackEvent("ad_call", true, null);
            ActivityState activityState = new ActivityState(context, IxtafenAdCard.adConfig);
            activityState.callback = new IxtafenAdCard.ListenerWrapper(context, onNativeAdCardListener);
            activityState.show();
            // These are recorded only after show() returns, so if show() throws, neither the
            // cooldown nor the show count advances.
            IxtafenAdCard.lastLoadTime = System.currentTimeMillis();
            IxtafenAdCard.lastShownIndex++;
            return;
        }
        IxtafenAdCard.trackEvent("ad_call", false, null);
    }
}
