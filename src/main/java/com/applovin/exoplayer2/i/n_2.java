/*
 * Adapts one target object to many single-method callback interfaces, so that one small object can
 * be registered wherever a listener, continuation or factory is expected. Each interface method
 * casts the stored target to the type that call needs and forwards its own arguments to a static
 * helper or an instance method. Methods shared by several uses (invoke, then(Task), execute(),
 * registerAnalyticsListener) switch on the stored selector, and every other method ignores it. The
 * creator must pair target, selector and interface correctly, because a mismatched target fails
 * with a ClassCastException only when the callback fires. The two fields are final and set once,
 * so an instance holds no other state.
 */
package com.applovin.exoplayer2.i;

import analytics.AnalyticsProxy;
import analytics.ConnectorListener;

import android.net.Uri;
import android.util.Log;
import android.view.Display;
import android.webkit.WebView;

import androidx.webkit.JavaScriptReplyProxy;
import androidx.webkit.WebMessageCompat;
import androidx.webkit.WebViewCompat;

import callbacks.Callback;

import com.chartboost.sdk.impl.a1_2;
import com.google.android.exoplayer2.offline.ProgressiveDownloader;
import com.google.android.exoplayer2.upstream.cache.CacheWriter;
import com.google.android.exoplayer2.video.VideoFrameReleaseHelper;
import com.google.android.gms.appset.AppSetIdInfo;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.analytics.connector.AnalyticsConnector;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.interop.FirebaseRemoteConfigInterop;
import com.ironsource.q5_2;
import com.ironsource.sdk.controller.v_2;
import com.ironsource.u5_2;
import com.mobilefuse.sdk.MobileFuseBannerAd;
import com.mobilefuse.sdk.ad.rendering.ExtendedController;
import com.mobilefuse.sdk.internal.AdRefresher;
import com.mobilefuse.sdk.mraid.MraidAdRenderer;
import com.mobilefuse.sdk.vast.VastAdRenderer;
import com.mobilefuse.videoplayer.controller.ExternalFullscreenControlBridge;
import com.unity3d.services.core.webview.bridge.WebViewBridgeInterface;

import core.Logger;
import core.RolloutsSubscriber;

import delivery.Destination;

import events.ConnectorEventLogger;
import events.DelegatingEventLogger;
import events.EventReceiver;

import executors.SharedExecutors;

import extractor.ExtractorsFactoryDefaults;

import functions.Action;

import handlers.EventHandler;

import inject.Deferred;
import inject.Provider;

import io.bidmachine.AdProcessCallback;
import io.bidmachine.Executable;
import io.bidmachine.media3.common.Format;
import io.bidmachine.media3.common.MediaMetadata;
import io.bidmachine.media3.common.Player;
import io.bidmachine.media3.common.VideoSize;
import io.bidmachine.media3.common.util.Consumer;
import io.bidmachine.media3.common.util.ListenerSet;
import io.bidmachine.media3.exoplayer.analytics.AnalyticsListener;
import io.bidmachine.media3.exoplayer.analytics.DefaultAnalyticsCollector;
import io.bidmachine.media3.exoplayer.drm.DefaultDrmSession;
import io.bidmachine.media3.exoplayer.drm.DrmSessionEventListener;
import io.bidmachine.media3.exoplayer.source.DefaultMediaSourceFactory;
import io.bidmachine.media3.exoplayer.trackselection.ExoTrackSelection;
import io.bidmachine.media3.exoplayer.trackselection.RandomTrackSelection;
import io.bidmachine.media3.exoplayer.trackselection.TrackSelectionUtil;
import io.bidmachine.media3.extractor.BinarySearchSeeker;
import io.bidmachine.media3.extractor.Extractor;
import io.bidmachine.media3.extractor.ExtractorsFactory;
import io.bidmachine.media3.extractor.FlacStreamMetadata;
import io.bidmachine.utils.BMError;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

import net.pubnative.lite.sdk.TopicManager;
import net.pubnative.lite.sdk.provider.TopicProvider;

import playback.PlaybackState;

import scheduling.RescheduleTask;

import store.EventStore;

import sync.SyncGuard;

/**
 * A dispatcher for listeners.
 */
public final class n_2 implements com.applovin.exoplayer2.c.i_2.a_2, OnSuccessListener, SyncGuard.CriticalSection, CacheWriter.ProgressListener, VideoFrameReleaseHelper.DisplayHelper.Listener, Deferred.Handler, Continuation, SuccessContinuation, u5_2, AdRefresher.Listener, ExtendedController.AdCloseListener, ExternalFullscreenControlBridge, WebViewCompat.WebMessageListener, Executable, Callback, ListenerSet.Event, Consumer, ExtractorsFactory, TrackSelectionUtil.AdaptiveTrackSelectionFactory, BinarySearchSeeker.SeekTimestampConverter, TopicProvider.Callback {

    /**
     * Selector read only by the switching methods; any value a switch does not list falls to its
     * default branch, so invoke with a selector of 7 reaches DefaultAnalyticsCollector.
     */
    public final int a;

    /**
     * Target of every forwarded call; its runtime type must match the cast in whichever interface
     * method is actually called.
     */
    public final Object b;

    /**
     * Creates a new listener dispatcher with the specified target and method.
     *
     * @param target The object that method is applied on.
     * @param method The identifier of the method to dispatch to.
     */
    public n_2(Object target, int method) {
        a = method;
        b = target;
    }


    @Override
    public final void releaseOutputBuffer(com.applovin.exoplayer2.c.i_2 buffer) {
        // Both the target and the incoming buffer are downcast here, so a buffer of another
        // subtype throws before c_2.a runs.
        c_2.a((c_2) b, (k_2) buffer);
    }
    @Override
    public final void onSuccess(Object object) {
        a1_2.a((a1_2) b, (AppSetIdInfo) object);
    }
    @Override
    public final void onProgress(long length, long cached, long newlyCached) {
        ProgressiveDownloader.a((ProgressiveDownloader) b, length, cached, newlyCached);
    }
    @Override
    public final void onDefaultDisplayChanged(Display display) {
        VideoFrameReleaseHelper.a((VideoFrameReleaseHelper) b, display);
    }
    @Override
    public final void invoke(Object object) {
        // The target holds the value being announced and the argument is the listener receiving
        // it, so one ListenerSet.Event instance can be queued per change; selectors 19 to 23
        // choose the payload type.
        switch (a) {
            case 19:
                io.bidmachine.media3.exoplayer.a_2.q((PlaybackState) b, (Player.Listener) object);
                return;
            case 20:
                io.bidmachine.media3.exoplayer.a_2.v((MediaMetadata) b, (Player.Listener) object);
                return;
            case 21:
                io.bidmachine.media3.exoplayer.a_2.e((io.bidmachine.media3.exoplayer.a_2) b, (Player.Listener) object);
                return;
            case 22:
                io.bidmachine.media3.exoplayer.a_2.c_2.d((VideoSize) b, (Player.Listener) object);
                return;
            case 23:
                io.bidmachine.media3.exoplayer.a_2.c_2.b((io.bidmachine.media3.exoplayer.a_2.c_2) b, (Player.Listener) object);
                return;
            default:
                // Reached by every selector except 19 to 23, with the target used as an analytics
                // EventTime.
                DefaultAnalyticsCollector.l0((AnalyticsListener.EventTime) b, (AnalyticsListener) object);
                return;
        }
    }
    @Override
    public final Task then(Object object) {
        // The success value of the previous task is passed on as Void together with the config,
        // and the returned Task continues the chain.
        return FirebaseRemoteConfig.f((FirebaseRemoteConfig) b, (Void) object);
    }
    @Override
    public final Object then(Task task) {
        // Selector 9 only signals a latch, and any other selector copies the finished task's
        // outcome into a TaskCompletionSource; both branches return null as the continuation
        // result.
        switch (a) {
            case 9: {
                CountDownLatch countDownLatch = (CountDownLatch) b;
                ExecutorService executorService = SharedExecutors.executor;
                // The count drops whether the task succeeded or failed, so a thread waiting on the
                // latch is released in either case.
                countDownLatch.countDown();
                return null;
            }
            default: {
                TaskCompletionSource taskCompletionSource = (TaskCompletionSource) b;
                ExecutorService executorService = SharedExecutors.executor;
                // trySetResult and trySetException return false rather than throwing when the
                // source is already complete; a task that is not successful and has a null
                // exception leaves the source untouched.
                if (task.isSuccessful()) {
                    taskCompletionSource.trySetResult(task.getResult());
                } else if (task.getException() != null) {
                    taskCompletionSource.trySetException(task.getException());
                }
                return null;
            }
        }
    }

    @Override
    public final void onAdClosed() {
        MraidAdRenderer.e((MraidAdRenderer) b);
    }
    @Override
    public final void a(q5_2 update) {
        v_2.c((v_2) b, update);
    }
    @Override
    public final void onFullscreenChangeStarted(boolean z, Action function0) {
        VastAdRenderer.d((VastAdRenderer) b, z, function0);
    }
    @Override
    public final void onResult(List list) {
        TopicManager.a((TopicManager) b, list);
    }
    @Override
    public final void onAdRefresh() {
        MobileFuseBannerAd.b(((MobileFuseBannerAd) b));
    }
    @Override
    public final long timeUsToTargetTime(long timeUs) {
        // Converts a seek time in microseconds into a FLAC sample number, which serves as the
        // value the binary search seeks toward.
        return ((FlacStreamMetadata) b).getSampleNumber(timeUs);
    }
    @Override
    public final void onPostMessage(WebView webView, WebMessageCompat webMessageCompat, Uri uri, boolean z, JavaScriptReplyProxy javaScriptReplyProxy) {
        ((WebViewBridgeInterface) b).onHandleCallback(webView, webMessageCompat, uri, z, javaScriptReplyProxy);
    }
    @Override
    public final Object execute() {
        // Selector 2 returns the store's cleanup result, and any other value reschedules stored
        // destinations and returns null.
        switch (a) {
            case 2:
                return ((EventStore) b).cleanUp();
            default:
                RescheduleTask rescheduleTask = (RescheduleTask) b;
                // Every destination loaded from the store is scheduled again, each with the same
                // second argument 1; an empty store schedules nothing.
                for (Destination destination : rescheduleTask.store.loadDestinations()) {
                    rescheduleTask.scheduler.schedule(destination, 1);
                }
                return null;
        }
    }
    @Override

    public final void execute(Object obj) {
        // Passes the stored error to the process callback that the caller supplies.
        io.bidmachine.b_2.d.a((BMError) b, (AdProcessCallback) obj);
    }
    @Override
    public final void registerAnalyticsListener(Provider provider) {
        // Selector 7 wires analytics events into the proxy once the connector exists; any other
        // selector registers a rollouts subscriber with remote config.
        switch (a) {
            case 7:
                AnalyticsProxy proxy = (AnalyticsProxy) b;
                Objects.requireNonNull(proxy);
                Logger logger = Logger.INSTANCE;
                logger.debug("AnalyticsConnector now available.");
                AnalyticsConnector analyticsConnector = (AnalyticsConnector) provider.get();
                ConnectorEventLogger connectorEventLogger = new ConnectorEventLogger(analyticsConnector);
                ConnectorListener listener = new ConnectorListener();
                // A null handle means registration under this origin failed, so the code falls
                // back to a second origin below.
                AnalyticsConnector.AnalyticsConnectorHandle registerAnalyticsConnectorListener = analyticsConnector.registerAnalyticsConnectorListener("clx", listener);
                if (registerAnalyticsConnectorListener == null) {
                    if (Log.isLoggable("FirebaseCrashlytics", 3)) {
                        Log.d("FirebaseCrashlytics", "Could not register AnalyticsConnectorListener with Crashlytics origin.", null);
                    }
                    // A second attempt under "crash", made only after "clx" returned null, with a
                    // warning logged if this fallback succeeds.
                    registerAnalyticsConnectorListener = analyticsConnector.registerAnalyticsConnectorListener("crash", listener);
                    if (registerAnalyticsConnectorListener != null) {
                        Log.w("FirebaseCrashlytics", "A new version of the Google Analytics for Firebase SDK is now available. For improved performance and compatibility with Crashlytics, please update to the latest version.", null);
                    }
                }
                // Receivers and loggers are installed only when some registration returned a
                // handle; otherwise the proxy fields keep their previous values and only a warning
                // is logged.
                if (registerAnalyticsConnectorListener != null) {
                    logger.debug("Registered Firebase Analytics listener.");
                    EventReceiver receiver = new EventReceiver();
                    TimeUnit timeUnit = TimeUnit.MILLISECONDS;
                    DelegatingEventLogger delegatingEventLogger = new DelegatingEventLogger(connectorEventLogger);
                    // Copying the pending handlers and swapping the receiver and logger happen
                    // under the proxy's monitor, so other code that locks the same proxy sees
                    // either the old state or all of the new one.
                    synchronized (proxy) {
                        // Hand the handlers queued before the connector was available to the new receiver.
                        for (EventHandler handler : (ArrayList<EventHandler>) proxy.pendingHandlers) {
                            receiver.register(handler);
                        }
                        // Listener and proxy share the same receiver and delegating logger, so
                        // handlers registered through either reach one receiver.
                        listener.receiver = receiver;
                        listener.eventLogger = delegatingEventLogger;
                        proxy.receiver = receiver;
                        proxy.eventLogger = delegatingEventLogger;
                    }
                    return;
                }
                logger.warn("Could not register Firebase Analytics listener; a listener is already registered.", null);
                return;
            default:
                RolloutsSubscriber subscriber = (RolloutsSubscriber) b;
                ((FirebaseRemoteConfigInterop) provider.get()).registerRolloutsStateSubscriber("firebase", subscriber);
                if (Log.isLoggable("FirebaseCrashlytics", 3)) {
                    Log.d("FirebaseCrashlytics", "Registering RemoteConfig Rollouts subscriber", null);
                    return;
                }
                return;
        }
    }

    @Override
    public final void accept(Object obj) {
        // Delivers the stored exception to each DRM event dispatcher that is passed in.
        DefaultDrmSession.b((Exception) b, (DrmSessionEventListener.EventDispatcher) obj);
    }

    @Override
    public final ExoTrackSelection createAdaptiveTrackSelection(ExoTrackSelection.Definition definition) {
        return RandomTrackSelection.Factory.a((RandomTrackSelection.Factory) b, definition);
    }

    @Override
    public final Extractor[] createExtractors() {
        return DefaultMediaSourceFactory.a((Format) b);
    }

    @Override
    public final Extractor[] createExtractors(Uri uri, Map map) {
        // Hands this instance to ExtractorsFactoryDefaults along with the uri and map, so this
        // overload's result comes from that helper.
        return ExtractorsFactoryDefaults.createExtractors(this, uri, map);
    } 
}
