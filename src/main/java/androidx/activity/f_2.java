/*
 * Runnable that performs one of thirty actions, chosen by selector a, on the object b it was built
 * with. Cases 0 to 28 are explicit, and any other value runs ViewObserver.a. Each case casts b to
 * the type it expects, and most pass it to a static helper, while cases 18 and 28 call an instance
 * method on b directly.
 */
package androidx.activity;

import androidx.compose.ui.platform.AndroidComposeViewAccessibilityDelegateCompat;
import androidx.core.view.ViewKt;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.lifecycle.ComputableLiveData;
import androidx.room.AutoCloser;
import androidx.room.QueryInterceptorStatement;
import androidx.work.impl.background.systemalarm.DelayMetCommandHandler;

import com.amazon.device.ads.DTBAdMRAIDController;
import com.amazon.device.ads.DTBAdMRAIDInterstitialController;
import com.amazon.device.ads.DTBMetricsProcessor;
import com.amazon.device.ads.DtbOmSdkSessionManager;
import com.applovin.impl.adview.activity.b.g_2;
import com.applovin.impl.mediation.ads.MaxAdViewImpl;
import com.applovin.impl.sdk.af;
import com.applovin.impl.sdk.e.s_2;
import com.applovin.impl.sdk.j_2;
import com.applovin.impl.sdk.n_2;
import com.applovin.impl.sdk.utils.t_2;
import com.applovin.mediation.nativeAds.MaxNativeAdView;
import com.chartboost.sdk.impl.l1_2;
import com.facebook.appevents.suggestedevents.ViewObserver;

import functions.Function0;

public final class f_2 implements Runnable {
	
	// Selects the action run for this instance.
	public final int a;
	/**
	 * Must be of the runtime type that the selected case casts to, or run throws
	 * ClassCastException.
	 */
	public final Object b;

	public f_2(Object obj, int i) {
		this.a = i;
		this.b = obj;
	}

	@Override
	public final void run() {
		switch (a) {
			case 0:
				FullyDrawnReporter.a((FullyDrawnReporter) b);
				return;
			case 1:
				AndroidComposeViewAccessibilityDelegateCompat.a((AndroidComposeViewAccessibilityDelegateCompat) b);
				return;
			case 2:
				// Here b is itself a Function0, handed to ViewKt.a rather than invoked directly.
				ViewKt.a((Function0) b);
				return;
			case 3:
				ContentLoadingProgressBar.c((ContentLoadingProgressBar) b);
				return;
			case 4:
				ComputableLiveData.b((ComputableLiveData) b);
				return;
			case 5:
				AutoCloser.b((AutoCloser) b);
				return;
			case 6:
				QueryInterceptorStatement.f((QueryInterceptorStatement) b);
				return;
			case 7:
				// Runs the same helper call as selector 11 in e_2.
				DelayMetCommandHandler.b((DelayMetCommandHandler) b);
				return;
			case 8:
				DTBAdMRAIDController.d((DTBAdMRAIDController) b);
				return;
			case 9:
				DTBAdMRAIDInterstitialController.e((DTBAdMRAIDInterstitialController) b);
				return;
			case 10:
				DTBMetricsProcessor.a((DTBMetricsProcessor) b);
				return;
			case 11:
				DtbOmSdkSessionManager.i((DtbOmSdkSessionManager) b);
				return;
			case 12:
				// Class names are written in full where the short names f_2 or b_2 would clash
				// with this class or another import.
				com.applovin.exoplayer2.ui.f_2.u((com.applovin.exoplayer2.ui.f_2) b);
				return;
			case 13:
				com.applovin.impl.a.a.a_2.d((com.applovin.impl.a.a.a_2) b);
				return;
			case 14:
				com.applovin.impl.adview.activity.b.b_2.n((com.applovin.impl.adview.activity.b.b_2) b);
				return;
			case 15:
				g_2.n((g_2) b);
				return;
			case 16:
				MaxAdViewImpl.i((MaxAdViewImpl) b);
				return;
			case 17:
				com.applovin.impl.mediation.debugger.b_2.d((com.applovin.impl.mediation.debugger.b_2) b);
				return;
			// Calls notifyDataSetChanged on b directly instead of going through a static helper.
			case 18:
				((com.applovin.impl.mediation.debugger.ui.b.b_2) b).notifyDataSetChanged();
				return;
			case 19:
				com.applovin.impl.sdk.a.f_2.b((com.applovin.impl.sdk.a.f_2) b);
				return;
			case 20:
				// The cast type n_2 differs from the class af whose helper is called.
				af.b((n_2) b);
				return;
			case 21:
				com.applovin.impl.sdk.b.b_2.b((com.applovin.impl.sdk.b.b_2) b);
				return;
			case 22:
				com.applovin.impl.sdk.e.f_2.c((com.applovin.impl.sdk.e.f_2) b);
				return;
			case 23:
				s_2.c((s_2) b);
				return;
			case 24:
				j_2.h((j_2) b);
				return;
			case 25:
				com.applovin.impl.sdk.network.f_2.d((com.applovin.impl.sdk.network.f_2) b);
				return;
			case 26:
				// As in case 18 of e_2, b is the nested type t_2.a_2, passed here to t_2.f.
				t_2.f((t_2.a_2) b);
				return;
			case 27:
				MaxNativeAdView.a((MaxNativeAdView) b);
				return;
			// Calls c() on b directly rather than through a static helper.
			case 28:
				((l1_2) b).c();
				return;
			default:
				ViewObserver.a((ViewObserver) b);
				return;
		}
	}
}
