/*
 * Wraps a single object and an integer selector so that a chosen action on that object can be
 * handed around as a Runnable and run later. The constructor fixes both values. run() reads the
 * selector, casts the stored object to the type that branch expects and makes one call on it. Most
 * branches pass the object to a static helper, and a few call the object's own method or set views
 * inline. Instances share no state and return nothing, so the only effect is whatever the selected
 * call does.
 */
package androidx.compose.material.ripple;

import android.content.SharedPreferences;
import android.webkit.WebView;

import androidx.compose.ui.platform.AndroidComposeView;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.room.MultiInstanceInvalidationClient;
import androidx.room.QueryInterceptorStatement;
import androidx.room.RoomTrackingLiveData;
import androidx.work.impl.background.systemalarm.DelayMetCommandHandler;
import androidx.work.impl.workers.ConstraintTrackingWorker;

import com.applovin.exoplayer2.ui.d;
import com.applovin.impl.mediation.ads.MaxFullscreenAdImpl;
import com.applovin.impl.mediation.d.e_2;
import com.applovin.impl.sdk.a.b_2;
import com.applovin.impl.sdk.e.p_2;
import com.applovin.impl.sdk.g_2;
import com.applovin.impl.sdk.n_2;
import com.applovin.impl.sdk.o_2;
import com.applovin.impl.sdk.utils.t_2;
import com.chartboost.sdk.impl.b6_2;
import com.chartboost.sdk.impl.m4_2;
import com.ixtafen.ad.card.adapter.CardPagerAdapter;
import com.facebook.appevents.codeless.CodelessMatcher;
import com.facebook.internal.FetchedAppGateKeepersManager;
import com.facebook.internal.FileLruCache;

import dialog.AlertDialogHost;

/**
 * Runs one of several single-target actions, chosen by {@code a}, on the object in {@code b}.
 */
public final class a_2 implements Runnable {

    /**
     * Selector read by run(); values 0 to 28 each pick their own branch, and every other value,
     * negative ones included, falls to the default branch.
     */
    public final int a;
    /**
     * Target of the action; it must be an instance of the type the selected branch casts to,
     * otherwise run() throws ClassCastException when it reaches that cast, not at construction.
     */
    public final Object b;

    /**
     * Arguments arrive as (target, type) while the fields are declared the other way round, so
     * callers pass the object first and the selector second, for example new a_2(editor, 14) to
     * commit an editor.
     */
    public a_2(Object target, int type) {
        this.a = type;
        this.b = target;
    }

    @Override
    public final void run() {
        switch (this.a) {
            case 0:
                RippleHostView.a((RippleHostView) b);
                break;
            case 1:
                AndroidComposeView.b((AndroidComposeView) b);
                break;
            case 2:
                ContentLoadingProgressBar.b((ContentLoadingProgressBar) b);
                break;
            case 3:
                MultiInstanceInvalidationClient.a((MultiInstanceInvalidationClient) b);
                break;
            case 4:
                QueryInterceptorStatement.b((QueryInterceptorStatement) b);
                break;
            case 5:
                RoomTrackingLiveData.a((RoomTrackingLiveData) b);
                break;
            case 6:
                DelayMetCommandHandler.a((DelayMetCommandHandler) b);
                break;
            case 7:
                ConstraintTrackingWorker.b((ConstraintTrackingWorker) b);
                break;
            case 8:
                d.a((d) b);
                break;
            case 9:
                com.applovin.impl.a.a.a_2.h((com.applovin.impl.a.a.a_2) b);
                break;
            case 10:
                MaxFullscreenAdImpl.l((MaxFullscreenAdImpl) b);
                break;
            case 11:
                e_2.l((e_2) b);
                break;
            case 12:
                b_2.e((b_2) b);
                break;
            case 13:
                ((WebView) b).destroy();
                break;
            case 14:
                ((SharedPreferences.Editor) b).commit();
                break;
            case 15:
                com.applovin.impl.sdk.e_2.a((com.applovin.impl.sdk.e_2) b);
                break;
            case 16:
                p_2.d((p_2) b);
                break;
            case 17:
                g_2.k((g_2) b);
                break;
            case 18:
                n_2.b((n_2) b);
                break;
            case 19:
                o_2.a((o_2) b);
                break;
            case 20:
                t_2.e((t_2.a_2) b);
                break;
            case 21:
                b6_2.a((b6_2) b);
                break;
            case 22:
                m4_2.a((m4_2) b);
                break;
            case 23:
                CardPagerAdapter.handleVideoHolder((CardPagerAdapter.VideoViewHolder) b);
                break;
            case 24:
                CardPagerAdapter.ImageViewHolder imageViewHolder = (CardPagerAdapter.ImageViewHolder) b;
                // 0 and 8 are View.VISIBLE and View.GONE: the loaded content is shown and the
                // placeholder is removed from layout rather than just hidden.
                imageViewHolder.contentView.setVisibility(0);
                imageViewHolder.placeholderView.setVisibility(8);
                break;
            case 25:
                ((AlertDialogHost) b).dismiss();
                break;
            case 26:
                CodelessMatcher.a((CodelessMatcher) b);
                break;
            case 27:
                FetchedAppGateKeepersManager.a((FetchedAppGateKeepersManager.Callback) b);
                break;
            case 28:
                FileLruCache.a((FileLruCache) b);
                break;
            default:
                // The default branch also catches any selector above 28 or below 0, so any
                // out-of-range selector reaches this cast.
                com.inmobi.ads.controllers.e_2.u((com.inmobi.ads.controllers.e_2) b);
                break;
        }
    }
}
