/*
 * Bundles an integer selector with two untyped arguments, so a single Runnable class can carry
 * many different deferred calls through handlers or executors. run switches on kind and casts
 * first and second to the types that case expects. Passing the wrong types throws
 * ClassCastException when the task runs, not when it is built. Most cases forward to a static
 * helper in an ad or support library, while cases 17 and 18 do their work inline.
 */
package dispatch;

import android.content.Context;
import android.net.Uri;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.fragment.app.strictmode.FragmentStrictMode;
import androidx.fragment.app.strictmode.Violation;

import com.applovin.exoplayer2.b.g_2;
import com.applovin.exoplayer2.m.n_2;
import com.applovin.impl.mediation.ads.MaxAdViewImpl;
import com.applovin.impl.mediation.b.b_2;
import com.applovin.impl.sdk.AppLovinError;
import com.applovin.impl.sdk.nativeAd.AppLovinNativeAdLoadListener;
import com.applovin.impl.sdk.u;
import com.applovin.impl.sdk.utils.l_2;
import com.applovin.impl.sdk.utils.m_2;
import com.applovin.mediation.adapters.AppLovinAdapterAdViewListener;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdVideoPlaybackListener;
import com.chartboost.sdk.ads.Interstitial;
import com.chartboost.sdk.ads.Rewarded;
import com.chartboost.sdk.callbacks.InterstitialCallback;
import com.chartboost.sdk.callbacks.RewardedCallback;
import com.chartboost.sdk.impl.o3_2;
import com.chartboost.sdk.impl.w4_2;
import com.ixtafen.android.feedback.R;
import com.ixtafen.feedback.view.FeedbackAnimView;
import com.inmobi.ads.AdMetaInfo;
import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.ads.controllers.e;
import com.inmobi.media.kb_2;
import com.inmobi.media.t1_2;
import com.inmobi.media.u1_2;
import com.inmobi.media.w9_2;
import com.ironsource.environment.thread.IronSourceThreadManager;
import com.ironsource.mediationsdk.ads.nativead.LevelPlayNativeAd;
import com.ironsource.mediationsdk.logger.IronSourceError;

import java.lang.ref.WeakReference;
import java.util.concurrent.CountDownLatch;

import handler.StringHandler;

import prefs.PrefsHolder;

/**
 * Runs one of several deferred calls, chosen by {@code kind}, on the two stored arguments.
 */
public final class DispatchRunnable implements Runnable {
    /**
     * Values 0 through 27 each have their own case; any other value, including a negative one,
     * falls to the default branch.
     */
    public final int kind;
    public final Object first;
    public final Object second;

    /**
     * kind comes last in the argument list, after the two objects, unlike the field order.
     */
    public DispatchRunnable(Object object, Object object2, int kind) {
        this.kind = kind;
        this.first = object;
        this.second = object2;
    }

    @Override
    public final void run() {
        // Inside run, obj holds the second argument and obj2 the first. Every case passes obj2 as
        // its first parameter.
        int i = this.kind;
        Object obj = this.second;
        Object obj2 = this.first;
        switch (i) {
            case 0:
                FragmentStrictMode.a((FragmentStrictMode.Policy) obj2, (Violation) obj);
                return;
            case 1:
                StringHandler.handle((StringHandler) obj2, (String) obj);
                return;
            case 2:
                g_2.a_2.b((g_2.a_2) obj2, (String) obj);
                return;
            case 3:
                n_2.a_2.b((n_2.a_2) obj2, (String) obj);
                return;
            case 4:
                com.applovin.impl.adview.activity.b.a_2.d((com.applovin.impl.adview.n_2) obj2, (Runnable) obj);
                return;
            case 5:
                com.applovin.impl.adview.activity.b.a_2.e((com.applovin.impl.adview.activity.b.a_2) obj2, (String) obj);
                return;
            case 6:
                MaxAdViewImpl.j((MaxAdViewImpl) obj2, (b_2) obj);
                return;
            case 7:
                com.applovin.impl.sdk.a.b_2.b((com.applovin.impl.sdk.a.b_2) obj2, (WebView) obj);
                return;
            case 8:
                u.a((u) obj2, (Long) obj);
                return;
            case 9:
                l_2.e((ImageView) obj2, (Uri) obj);
                return;
            case 10:
                m_2.q((AppLovinAdDisplayListener) obj2, (AppLovinAd) obj);
                return;
            case 11:
                m_2.D((AppLovinAdVideoPlaybackListener) obj2, (AppLovinAd) obj);
                return;
            case 12:
                m_2.j((AppLovinAdClickListener) obj2, (AppLovinAd) obj);
                return;
            case 13:
                m_2.Q((AppLovinNativeAdLoadListener) obj2, (AppLovinError) obj);
                return;
            case 14:
                AppLovinAdapterAdViewListener.a((AppLovinAdapterAdViewListener) obj2, (AppLovinAd) obj);
                return;
            case 15:
                o3_2.b((InterstitialCallback) obj2, (Interstitial) obj);
                return;
            case 16:
                w4_2.c((RewardedCallback) obj2, (Rewarded) obj);
                return;
            case 17:
                // Stops the animation before the failure toast. Toast.makeText needs a thread with
                // a Looper, so this case has to run on one, such as the main thread. Duration 0 is
                // LENGTH_SHORT.
                FeedbackAnimView feedbackAnimView = (FeedbackAnimView) obj2;
                Context context = (Context) obj;
                feedbackAnimView.stopAnimation();
                Toast.makeText(context, R.string.feedback_submit_failed, 0).show();
                return;
            case 18:
                String str = (String) obj2;
                String str2 = (String) obj;
                // The key comes from first and the value from second. commit() writes
                // synchronously and blocks the running thread until the save finishes.
                // PrefsHolder.preferences must already be set, or this throws
                // NullPointerException.
                PrefsHolder.preferences.edit().putString(str, str2).commit();
                return;
            case 19:
                com.inmobi.ads.controllers.a_2.k.a((com.inmobi.ads.controllers.a_2) obj2, (WeakReference) obj);
                return;
            case 20:
                com.inmobi.ads.controllers.c_2.z((com.inmobi.ads.controllers.c_2) obj2, (AdMetaInfo) obj);
                return;
            case 21:
                e.l((e) obj2, (InMobiAdRequestStatus) obj);
                return;
            case 22:
                e.n((e) obj2, (com.inmobi.ads.banner.a_2) obj);
                return;
            case 23:
                // This is the only case that passes its second argument without a cast.
                kb_2.a((kb_2) obj2, obj);
                return;
            case 24:
                t1_2.a((t1_2) obj2, (u1_2) obj);
                return;
            case 25:
                w9_2.a((w9_2) obj2, (String) obj);
                return;
            case 26:
                // Here the first argument is a Runnable and the second a CountDownLatch, the
                // reverse of most cases, where first is the receiver.
                IronSourceThreadManager.b((Runnable) obj2, (CountDownLatch) obj);
                return;
            case 27:
                LevelPlayNativeAd.b((LevelPlayNativeAd) obj2, (IronSourceError) obj);
                return;
            default:
                // Because this default catches every unmatched kind, an out-of-range selector
                // reaches this call and fails here with a ClassCastException rather than being
                // ignored.
                com.ironsource.mediationsdk.testSuite.e.b_2.c((com.ironsource.mediationsdk.testSuite.e.b_2) obj2, (String) obj);
                return;
        }
    }
}
