/*
 * Pairs a target object and one argument with an integer selector so that a two-argument call can
 * be queued as a Runnable and run later. run() casts both stored objects to the types the selected
 * branch needs and makes one call. Most branches pass straight to a static helper, while a few do
 * the work inline: starting ad-card setup, notifying a selection listener after a pause, and
 * removing a view. Selector 15 goes through the private helper a(), which reads the same fields.
 * The stored objects are never reassigned, and nothing is returned.
 */
package androidx.core.content.res;

import android.adservices.topics.GetTopicsRequest;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.room.QueryInterceptorDatabase;
import androidx.work.impl.constraints.trackers.ConstraintTracker;
import androidx.work.impl.workers.ConstraintTrackingWorker;

import com.amazon.device.ads.DTBAdMRAIDBannerController;
import com.amazon.device.ads.DTBMetricsProcessor;
import com.applovin.exoplayer2.b.g_2;
import com.applovin.exoplayer2.c.e_2;
import com.applovin.exoplayer2.m.n_2;
import com.applovin.impl.adview.p_2;
import com.applovin.impl.adview.s_2;
import com.applovin.impl.sdk.aa_2;
import com.applovin.impl.sdk.o_2;
import com.applovin.impl.sdk.utils.ImageViewUtils;
import com.applovin.mediation.MaxError;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdVideoPlaybackListener;
import com.applovin.sdk.AppLovinBidTokenCollectionListener;
import com.applovin.sdk.AppLovinSdk;
import com.chartboost.sdk.ads.Banner;
import com.chartboost.sdk.callbacks.BannerCallback;
import com.chartboost.sdk.impl.t0_2;
import com.ixtafen.ad.card.IxtafenAdCard;
import com.ixtafen.ad.card.adapter.CardPagerAdapter;
import com.ixtafen.ad.card.info.AdInfo;
import com.ixtafen.ad.card.listener.OnNativeAdCardListener;
import com.facebook.FacebookSdk;
import com.facebook.appevents.aam.MetadataViewObserver;
import com.facebook.appevents.codeless.CodelessLoggingEventListener;

import java.util.List;
import java.util.Objects;

import pager.ClickableModifierKt.ViewPagerCallback;
import views.ViewWrapper;
import work.PendingWork;

/**
 * Runs one of several two-argument actions, chosen by {@code a}, on the objects in {@code b} and {@code c}.
 */
public final class a_2 implements Runnable {

    /**
     * Selector read by run(); 0 to 28 each have a branch, and every other value, negative ones
     * included, goes to the default branch.
     */
    public final int a;
    /**
     * First operand, whose expected type depends on the selector: for example, a Context for 23
     * and 27, a callback for 25, a ViewGroup for 26 and a String for the default branch.
     */
    public final Object b;
    /**
     * Second operand, cast in the selected branch; cases 9 and 24 receive a Runnable here and only
     * pass it on.
     */
    public final Object c;

    /**
     * Constructor order is (target, argument, type), so the selector always comes last.
     */
    public a_2(Object target, Object argument, int type) {
        this.a = type;
        this.b = target;
        this.c = argument;
    }

    @Override
    public final void run() {
        switch (this.a) {
            case 0:
                ResourcesCompat.FontCallback.b((ResourcesCompat.FontCallback) b, (Typeface) c);
                break;
            case 1:
                QueryInterceptorDatabase.j((QueryInterceptorDatabase) b, (String) c);
                break;
            case 2:
                ConstraintTracker.a((List) b, (ConstraintTracker) c);
                break;
            case 3:
                ConstraintTrackingWorker.a((ConstraintTrackingWorker) b, (PendingWork) c);
                break;
            case 4:
                DTBAdMRAIDBannerController.g((DTBAdMRAIDBannerController) b, (View) c);
                break;
            case 5:
                DTBMetricsProcessor.b((DTBMetricsProcessor) b, (List) c);
                break;
            case 6:
                g_2.a_2.f((g_2.a_2) b, (e_2) c);
                break;
            case 7:
                com.applovin.exoplayer2.d.g_2.a_2.f((com.applovin.exoplayer2.d.g_2.a_2) b,
                        (com.applovin.exoplayer2.d.g_2) c);
                break;
            case 8:
                n_2.a_2.g((n_2.a_2) b, (e_2) c);
                break;
            case 9:
                com.applovin.impl.adview.activity.b.a_2.k((p_2) b, (Runnable) c);
                break;
            case 10:
                com.applovin.impl.adview.activity.b.a_2.a((com.applovin.impl.adview.activity.b.a_2) b, (String) c);
                break;
            case 11:
                com.applovin.impl.adview.activity.b.e_2.o((com.applovin.impl.adview.activity.b.e_2) b, (String) c);
                break;
            case 12:
                s_2.f((s_2) b, (AppLovinAd) c);
                break;
            case 13:
                com.applovin.impl.mediation.d.e_2.m((com.applovin.impl.mediation.d.e_2) b, (MaxError) c);
                break;
            case 14:
                com.applovin.impl.sdk.a.b_2.g((com.applovin.impl.sdk.a.b_2) b, (String) c);
                break;
            case 15:
                // Case 15 delegates to a(), which makes its call from the same two fields.
                a();
                break;
            case 16:
                com.applovin.impl.sdk.n_2.g((com.applovin.impl.sdk.n_2) b,
                        (AppLovinSdk.SdkInitializationListener) c);
                break;
            case 17:
                o_2.b((o_2) b, (AppLovinBidTokenCollectionListener) c);
                break;
            case 18:
                ImageViewUtils.b((Uri) b, (ImageView) c);
                break;
            case 19:
                ImageViewUtils.c((ImageView) b, (Bitmap) c);
                break;
            case 20:
                com.applovin.impl.sdk.utils.l_2.J((AppLovinAdVideoPlaybackListener) b, (AppLovinAd) c);
                break;
            case 21:
                com.applovin.impl.sdk.utils.l_2.T((AppLovinAdClickListener) b, (AppLovinAd) c);
                break;
            case 22:
                t0_2.e((BannerCallback) b, (Banner) c);
                break;
            case 23:
                // setup(context) finishes on the running thread before the callback is posted. The
                // callback then runs later on IxtafenAdCard.handler, after setup has returned.
                Context context = (Context) b;
                IxtafenAdCard.SetupCallback wrapper = (IxtafenAdCard.SetupCallback) c;
                IxtafenAdCard.setup(context);
                // The posted task is another selector-driven Runnable, built from the wrapper and
                // context with selector 17.
                IxtafenAdCard.handler.post(new androidx.lifecycle.b_2(wrapper, context, 17));
                break;
            case 24:
                CardPagerAdapter.runAction((CardPagerAdapter) b, (Runnable) c);
                break;
            case 25:
                ViewPagerCallback callback = (ViewPagerCallback) b;
                AdInfo info = (AdInfo) c;
                // Fails fast with NullPointerException before sleeping if no callback was stored,
                // rather than after the delay.
                Objects.requireNonNull(callback);
                try {
                    // Blocks the running thread for 300 ms, and the listener is read only after
                    // the pause, so a listener that is set or cleared during those 300 ms is the
                    // one that takes effect.
                    Thread.sleep(300L);
                    final OnNativeAdCardListener listener = callback.outer.adCardListener;
                    // A missing listener is not an error, and the selection is dropped without
                    // notice.
                    if (listener != null) {
                        listener.onAdSelect(info);
                    }
                } catch (InterruptedException e) {
                    // Restores the interrupt flag that sleep() cleared so that code further up the
                    // thread can still see the interrupt; the listener is not called in that case.
                    Thread.currentThread().interrupt();
                    e.printStackTrace();
                }
                break;
            case 26:
                ((ViewGroup) b).removeView(((ViewWrapper) c).getView());
                break;
            case 27:
                FacebookSdk.f((Context) b, (String) c);
                break;
            case 28:
                MetadataViewObserver.a((View) b, (MetadataViewObserver) c);
                break;
            default:
                // Covers selector 29 and any other out-of-range value, so b must then hold a
                // String and c a Bundle.
                CodelessLoggingEventListener.a((String) b, (Bundle) c);
                break;
        }
    }

    /**
     * Holds the call for selector 15 outside the switch and relies on b being an aa_2 and c a
     * GetTopicsRequest.
     */
    private void a() {
        aa_2.d((aa_2) b, (GetTopicsRequest) c);
    }
}
