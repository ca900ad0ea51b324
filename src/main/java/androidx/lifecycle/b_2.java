/*
 * Bundles many deferred callbacks into one Runnable. The constructor stores two untyped objects
 * and an integer kind. run() uses the kind to pick one call, casting target and argument to the
 * types that call expects before passing them on. Kinds 0 through 28 each select their own case
 * and return at once; every other value, negative ones included, falls out of the switch into the
 * video renderer dispatcher call at the end. The three fields are final and set only in the
 * constructor, so the chosen call and its inputs are fixed before the runnable is handed to
 * whatever runs it.
 */
package androidx.lifecycle;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;

import com.amazon.device.ads.DTBAdMRAIDBannerController;
import com.amazon.device.ads.DTBAdMRAIDController;
import com.applovin.exoplayer2.m.n_2;
import com.applovin.impl.mediation.ads.MaxAdViewImpl;
import com.applovin.impl.sdk.ae_2;
import com.applovin.impl.sdk.m_2;
import com.applovin.impl.sdk.utils.ImageViewUtils;
import com.applovin.impl.sdk.utils.l_2;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.chartboost.sdk.ads.Interstitial;
import com.chartboost.sdk.ads.Rewarded;
import com.chartboost.sdk.callbacks.InterstitialCallback;
import com.chartboost.sdk.callbacks.RewardedCallback;
import com.chartboost.sdk.impl.o3;
import com.chartboost.sdk.impl.w4_2;
import com.criteo.publisher.Bid;
import com.criteo.publisher.BidResponseListener;
import com.ixtafen.ad.card.IxtafenAdCard;
import com.ixtafen.ad.card.adapter.CardPagerAdapter;
import com.ixtafen.ad.card.info.ConfigInfo;
import com.ixtafen.feedback.view.FeedbackAnimView;
import com.facebook.GraphRequest;
import com.facebook.GraphRequestBatch;
import com.facebook.appevents.AccessTokenAppIdPair;
import com.facebook.appevents.AppEvent;
import com.facebook.appevents.AppEventQueue;
import com.facebook.appevents.SessionEventsState;
import com.facebook.appevents.UserDataStore;
import com.facebook.internal.FetchedAppSettings;
import com.facebook.internal.FetchedAppSettingsManager;
import com.google.android.exoplayer2.audio.AudioRendererEventListener;
import com.google.android.exoplayer2.decoder.DecoderCounters;
import com.google.android.exoplayer2.video.VideoRendererEventListener;

import java.util.ArrayList;
import java.util.Map;

import app.policy2.RealNameDialog;

public final class b_2 implements Runnable {
    /**
     * Switch selector read by run(); a value that no case names is not rejected but routes to the
     * video dispatcher call after the switch.
     */
    public final int kind;
    /**
     * First object passed to each call, and its real type depends on kind; a non-null value of the
     * wrong type fails with ClassCastException only when run() executes, not at construction.
     */
    public final Object target;
    /**
     * Second object passed to each call, cast per kind like target; null passes every cast and
     * reaches the callee as is.
     */
    public final Object argument;

    public @Override
    void run() {
        // kind selects which callback receives target and argument
        switch (this.kind) {

            // Every case ends in return, so one run performs only that case's work and never
            // reaches the fallback call after the switch.
            case 0: {
                DispatchQueue.a((DispatchQueue)this.target, (Runnable)this.argument);
                return; }

            case 1: {
                ads.MessageHandler.onMessage((ads.MessageHandler)this.target, (String)this.argument);
                return; }

            case 2: {
                DTBAdMRAIDBannerController.e((DTBAdMRAIDBannerController)this.target, (Map)this.argument);
                return; }

            case 3: {
                DTBAdMRAIDController.b((DTBAdMRAIDController)this.target, (String)this.argument);
                return; }

            case 4: {
                com.applovin.exoplayer2.b.g_2.a_2.a((com.applovin.exoplayer2.b.g_2.a_2)this.target, (Exception)this.argument);
                return; }

            case 5: {
                com.applovin.exoplayer2.d.g_2.a_2.c((com.applovin.exoplayer2.d.g_2.a_2)this.target, (com.applovin.exoplayer2.d.g_2)this.argument);
                return; }

            case 6: {
                n_2.a_2.d((n_2.a_2)this.target, (Exception)this.argument);
                return; }

            case 7: {
                com.applovin.impl.adview.b_2.s((com.applovin.impl.adview.b_2)this.target, (WebView)this.argument);
                return; }

            case 8: {
                MaxAdViewImpl.k((MaxAdViewImpl)this.target, (com.applovin.impl.mediation.b.b_2)this.argument);
                return; }

            case 9: {
                com.applovin.impl.sdk.a.b_2.c((com.applovin.impl.sdk.a.b_2)this.target, (WebView)this.argument);
                return; }

            case 10: {
                ae_2.a((ae_2)this.target, (WebView)this.argument);
                return; }

            case 11: {
                m_2.a((m_2)this.target, (String)this.argument);
                return; }

            case 12: {
                ImageViewUtils.h((ImageView)this.target, (Uri)this.argument);
                return; }

            case 13: {
                l_2.t((AppLovinAdDisplayListener)this.target, (String)this.argument);
                return; }

            case 14: {
                o3.b((InterstitialCallback)this.target, (Interstitial)this.argument);
                return; }

            case 15: {
                w4_2.c((RewardedCallback)this.target, (Rewarded)this.argument);
                return; }

            case 16: {
                ((BidResponseListener)this.target).onResponse((Bid)this.argument);
                return; }

            case 17: {
                adcard.CardShowCallback showCallback;
                IxtafenAdCard.ShowCallback callback = (IxtafenAdCard.ShowCallback)this.target;
                // Result defaults to false, so when the static config is absent the callback is
                // told the card cannot show.
                boolean bl = false;
                Context context = (Context)this.argument;
                // Static field read when run() executes, not when the runnable was built, so the
                // answer reflects the configuration at that moment.
                ConfigInfo configInfo = IxtafenAdCard.configInfo;
                showCallback = (adcard.CardShowCallback)callback;
                if (configInfo != null) {
                    boolean canShow = configInfo.canShow(context);
                    bl = canShow;
                }
                // The callback gets its answer before init(context) runs, so the answer is
                // computed from state before this init call; init runs whether the answer was true
                // or false.
                showCallback.onResult(bl);
                IxtafenAdCard.init(context);
                return; }

            case 18: {
                CardPagerAdapter.applyBitmap((Bitmap)this.target, (ImageView)this.argument);
                return; }

            case 19: {
                Button button = (Button)this.target;
                FeedbackAnimView view = (FeedbackAnimView)this.argument;
                // 0 and 4 are View.VISIBLE and View.INVISIBLE: the button reappears, while the
                // feedback view is hidden but keeps its space in the layout.
                button.setVisibility(0);
                view.setVisibility(4);
                return; }

            case 20: {
                RealNameDialog this$0 = (RealNameDialog)this.target;
                RealNameDialog.ErrorType failedMsg = (RealNameDialog.ErrorType)this.argument;
                boolean bepay = RealNameDialog.serverErrorCounted;
                // Shows the status for the stored error type on the dialog held in target, going
                // through the $default helper.
                RealNameDialog.showStatus$default(this$0, failedMsg, 0L, 2);
                return; }

            case 21: {
                GraphRequest.Companion.b((ArrayList)this.target, (GraphRequestBatch)this.argument);
                return; }

            case 22: {
                // Kinds 22 and 23 both take an AccessTokenAppIdPair target but hand over different
                // payloads: a whole SessionEventsState here, a single AppEvent in case 23.
                AppEventQueue.f((AccessTokenAppIdPair)this.target, (SessionEventsState)this.argument);
                return; }

            case 23: {
                AppEventQueue.c((AccessTokenAppIdPair)this.target, (AppEvent)this.argument);
                return; }

            case 24: {
                UserDataStore.a((java.lang.String)this.target, (java.lang.String)this.argument);
                return; }

            case 25: {
                FetchedAppSettingsManager.c((FetchedAppSettingsManager.FetchedAppSettingsCallback)this.target, (FetchedAppSettings)this.argument);
                return; }

            case 26: {
                // Kinds 26 to 28 share one audio dispatcher target and differ only in the payload
                // type: String, DecoderCounters or Exception.
                AudioRendererEventListener.EventDispatcher.g((AudioRendererEventListener.EventDispatcher)this.target, (String)this.argument);
                return; }

            case 27: {
                AudioRendererEventListener.EventDispatcher.b((AudioRendererEventListener.EventDispatcher)this.target, (DecoderCounters)this.argument);
                return; }

            case 28: {
                AudioRendererEventListener.EventDispatcher.c((AudioRendererEventListener.EventDispatcher)this.target, (Exception)this.argument);
                return; }
        }
        // Reached for any kind outside 0–28; it casts argument to String, so a runnable built with
        // an unknown kind and a non-String argument fails here.
        VideoRendererEventListener.EventDispatcher.b((VideoRendererEventListener.EventDispatcher)this.target, (String)this.argument);
    }

    /**
     * Parameter order differs from field order: the first object becomes target, the second
     * becomes argument and the trailing int becomes kind. For example, new b_2(button, animView,
     * 19) shows the button and hides the view when run.
     */
    public b_2(Object object, Object object2, int n) {
        this.kind = n;
        this.target = object;
        this.argument = object2;
    }
}
