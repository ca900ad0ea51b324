/*
 * Runnable that performs one of thirty actions, chosen by selector a, on the object b given at
 * construction. Cases 0 to 28 are explicit, and every other value runs the DownloadHelper default.
 * Each case casts b to the type it needs, so b must match the selector or the cast throws
 * ClassCastException. Most cases hand b to a static helper on its class, while the user agent
 * lookup, the feedback fetch and the interstitial close indicator are worked out inline.
 */
package androidx.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;

import androidx.core.app.ActivityCompat;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.lifecycle.ComputableLiveData;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.room.AutoCloser;
import androidx.room.MultiInstanceInvalidationClient;
import androidx.room.QueryInterceptorDatabase;
import androidx.room.QueryInterceptorStatement;
import androidx.room.RoomTrackingLiveData;
import androidx.work.CoroutineWorker;
import androidx.work.impl.background.systemalarm.DelayMetCommandHandler;

import com.amazon.aps.ads.R$id;
import com.amazon.aps.ads.activity.ApsInterstitialActivity;
import com.applovin.impl.adview.activity.b.g_2;
import com.applovin.impl.sdk.utils.t_2;
import com.applovin.mediation.nativeAds.adPlacer.MaxAdPlacer;
import com.chartboost.sdk.impl.o1_2;
import com.criteo.publisher.logging.LogMessage;
import com.ixtafen.feedback.internal.FeedbackEntry;
import com.ixtafen.feedback.internal.FeedbackRequests;
import com.facebook.appevents.AppEventQueue;
import com.facebook.appevents.FlushReason;
import com.facebook.appevents.UserDataStore;
import com.facebook.bolts.CancellationTokenSource;
import com.facebook.internal.FileLruCache;
import com.google.android.exoplayer2.analytics.DefaultAnalyticsCollector;
import com.google.android.exoplayer2.offline.DownloadHelper;

import util.ErrorReporter;
import util.ValueFuture;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Objects;

import core.LiveCdbCallListener;

import feedback.ui.FeedbackController;
import feedback.ui.FeedbackPresenter;

import internal.Intrinsics;

import useragent.UserAgentProvider;

public final class e_2 implements Runnable {
	
	// Selects the action run for this instance.
	public final int a;
	/**
	 * Target of the chosen action; its runtime type has to be the one that the selected case casts
	 * to.
	 */
	public final Object b;

	public e_2(Object obj, int i) {
		this.a = i;
		this.b = obj;
	}

	@Override
	public final void run() {
		// Holds the user agent found by case 22.
		String str;
		switch (a) {
			case 0:
				// Cases 0 to 11 each pass b to a static helper of the androidx class it is cast
				// to.
				ComponentDialog.a((ComponentDialog) b);
				return;
			case 1:
				ActivityCompat.a((Activity) b);
				return;
			case 2:
				ContentLoadingProgressBar.a((ContentLoadingProgressBar) b);
				return;
			case 3:
				ComputableLiveData.a((ComputableLiveData) b);
				return;
			case 4:
				ProcessLifecycleOwner.a((ProcessLifecycleOwner) b);
				return;
			case 5:
				AutoCloser.a((AutoCloser) b);
				return;
			case 6:
				MultiInstanceInvalidationClient.b((MultiInstanceInvalidationClient) b);
				return;
			case 7:
				QueryInterceptorDatabase.d((QueryInterceptorDatabase) b);
				return;
			case 8:
				QueryInterceptorStatement.e((QueryInterceptorStatement) b);
				return;
			case 9:
				RoomTrackingLiveData.b((RoomTrackingLiveData) b);
				return;
			case 10:
				CoroutineWorker.a((CoroutineWorker) b);
				return;
			case 11:
				DelayMetCommandHandler.b((DelayMetCommandHandler) b);
				return;
			case 12:
				ApsInterstitialActivity apsInterstitialActivity = (ApsInterstitialActivity) b;
				int i = ApsInterstitialActivity.d_3;
				Intrinsics.e(apsInterstitialActivity, "this$0");
				// The close indicator view is looked up before a() runs and shown or hidden after
				// it; 4 and 0 are View.INVISIBLE and View.VISIBLE.
				View findViewById = apsInterstitialActivity.findViewById(R$id.mraid_close_indicator);
				apsInterstitialActivity.a();
				findViewById.setVisibility(Intrinsics.a(Boolean.FALSE, Boolean.TRUE) ? 4 : 0);
				return;
			case 13:
				com.applovin.impl.adview.activity.b.b_2.o((com.applovin.impl.adview.activity.b.b_2) b);
				return;
			case 14:
				g_2.p((g_2) b);
				return;
			case 15:
				com.applovin.impl.mediation.nativeAds.a.c_2.b((com.applovin.impl.mediation.nativeAds.a.c_2) b);
				return;
			case 16:
				com.applovin.impl.sdk.a.b_2.d((com.applovin.impl.sdk.a.b_2) b);
				return;
			case 17:
				com.applovin.impl.sdk.d.d.a((com.applovin.impl.sdk.d.d) b);
				return;
			case 18:
				// Here b is the nested type t_2.a_2, not t_2 itself.
				t_2.g((t_2.a_2) b);
				return;
			case 19:
				MaxAdPlacer.b((MaxAdPlacer) b);
				return;
			case 20:
				o1_2.a((o1_2) b);
				return;
			case 21:
				LiveCdbCallListener listener = (LiveCdbCallListener) b;
				Intrinsics.e(listener, "$liveCdbCallListener");
				listener.trigger();
				return;
			case 22:
				UserAgentProvider userAgentProvider = (UserAgentProvider) b;
				// compareAndSet lets only the first run for a provider do the lookup; later runs
				// return at once without touching the future.
				if (userAgentProvider.started.compareAndSet(false, true)) {
					try {
						str = WebSettings.getDefaultUserAgent(userAgentProvider.context);
					} catch (Throwable th) {
						userAgentProvider.logger.log(new LogMessage(6, "Error during WebView UserAgent get. SDK is falling back to system UserAgent", th, "onErrorGettingWebViewUserAgent"));
						// The fallback order is the WebView default, then the http.agent system
						// property, then an empty string when the property is missing or reading
						// it throws.
						try {
							str = System.getProperty("http.agent");
						} catch (Throwable th2) {
							ErrorReporter.report(th2);
							str = null;
						}
						if (str == null) {
							str = "";
						}
					}
					ValueFuture userAgentFuture = userAgentProvider.userAgentFuture;
					// Passing null as the expected value keeps any value already stored, and
					// countDown runs whether or not this one was kept.
					userAgentFuture.valueRef.compareAndSet(null, new ValueFuture.Holder<>(str));
					userAgentFuture.latch.countDown();
					return;
				}
				return;
			case 23:
				FeedbackPresenter feedbackPresenter = (FeedbackPresenter) b;
				Objects.requireNonNull(feedbackPresenter);
				try {
					// Cancellation is checked before the fetch, which it skips, and again after
					// it, so a list that arrives after a cancel is dropped.
					if (!feedbackPresenter.cancelled) {
						FeedbackController feedbackController = feedbackPresenter.controller;
						List<FeedbackEntry> list = FeedbackRequests.fetchFeedbackTypes(feedbackController.stateHolder, feedbackController.sessionId);
						// Cleared once the fetch returns, even if cancelled meanwhile, and also
						// when the fetch throws IOException.
						feedbackPresenter.controller.pendingTask = null;
						if (!feedbackPresenter.cancelled) {
							// The fetched list is handed to the controller's executor, wrapped
							// with selector 1, rather than used on this thread.
							feedbackPresenter.controller.executor.execute(new com.criteo.publisher.advancednative.b_2(feedbackPresenter, list, 1));
							return;
						}
						return;
					}
					return;
				} catch (IOException e) {
					// The failure is printed and the pending task cleared; no result is delivered.
					e.printStackTrace();
					feedbackPresenter.controller.pendingTask = null;
					return;
				}
			// From here on, b is sometimes a plain value such as a FlushReason, Bundle or File[]
			// rather than an instance of the helper's class.
			case 24:
				AppEventQueue.e((FlushReason) b);
				return;
			case 25:
				UserDataStore.b((Bundle) b);
				return;
			case 26:
				CancellationTokenSource.a((CancellationTokenSource) b);
				return;
			case 27:
				FileLruCache.b((File[]) b);
				return;
			case 28:
				DefaultAnalyticsCollector.f((DefaultAnalyticsCollector) b);
				return;
			default:
				DownloadHelper.b((DownloadHelper) b);
				return;
		}
	}
}
