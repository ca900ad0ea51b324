/*
 * Adapts one wrapped target object to many single-method callback interfaces from several
 * libraries. Each callback casts the target to the one type it expects, so an instance can only
 * serve callbacks that match its target's runtime type; any other callback throws
 * ClassCastException. Most callbacks pass their arguments on to a static helper. Three do their
 * work here: the critical section reschedules transport contexts, the deferred-value handler wires
 * a Crashlytics analytics listener into the proxy, and the task continuation copies a task's
 * outcome into a completion source.
 */
package androidx.core.view.inputmethod;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import analytics.AnalyticsProxy;
import analytics.CrashlyticsAnalyticsListener;

import breadcrumbs.BreadcrumbHandler;

import com.applovin.exoplayer2.h.s_2;
import com.applovin.exoplayer2.h.u;
import com.applovin.exoplayer2.l.p_2;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.analytics.connector.AnalyticsConnector;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.mobilefuse.sdk.MobileFuseImpl;
import com.mobilefuse.sdk.Response;
import com.mobilefuse.sdk.mraid.MraidAdRenderer;
import com.mobilefuse.sdk.mraid.MraidAdRendererContainer;
import com.callevex.plugin.PluginActivity;

import deferred.DeferredValue;
import deferred.ValueProvider;

import events.BlockingEventLogger;
import events.BreadcrumbReceiver;
import events.ConnectorEventLogger;

import java.util.ArrayList;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

import logging.CrashlyticsLogger;

import net.pubnative.lite.sdk.DeviceInfo;
import net.pubnative.lite.sdk.contentinfo.AdFeedbackView;
import net.pubnative.lite.sdk.mraid.MRAIDView;
import net.pubnative.lite.sdk.rewarded.activity.HyBidRewardedActivity;
import net.pubnative.lite.sdk.utils.HyBidAdvertisingId;
import net.pubnative.lite.sdk.views.CloseableContainer;

import okhttp3.Call;
import okhttp3.EventListener;

import scheduling.ContextRescheduler;

import sync.SyncGuard;

import tasks.TaskUtils;

import transport.TransportContext;

/* Shared adapter for many single-method callbacks; each callback forwards to the wrapped target. */
public final class a_2 implements InputConnectionCompat.OnCommitContentListener, p_2.a_2, s_2.a_2, SyncGuard.CriticalSection, DeferredValue.Handler, Continuation, SuccessContinuation, Response, MraidAdRendererContainer.OnLayoutListener, OnCompleteListener, HyBidAdvertisingId.Listener, MRAIDView.OnExpandCreativeFailListener, CloseableContainer.OnCloseListener, EventListener.Factory {

    /**
     * The single target shared by every callback; its runtime type decides which callbacks can
     * run.
     */
    public final Object a;

    /**
     * Stores the target with no type or null check, so a mismatch only shows up when a callback
     * runs.
     */
    public a_2(Object obj) {
        this.a = obj;
    }

    @Override // com.applovin.exoplayer2.l.p_2.a_2
    public void invoke(Object obj) {
        // Casts the target and the event argument and forwards both, in that order, to the static
        // helper.
        com.applovin.exoplayer2.a.a_2.Q((com.applovin.exoplayer2.a.b_2.a_2) this.a, (com.applovin.exoplayer2.a.b_2) obj);
    }

    @NonNull
    @Override // com.applovin.exoplayer2.h.s_2.a_2
    public s_2 createProgressiveMediaExtractor() {
        // Builds nothing itself; each call returns whatever the helper produces from the target.
        return u.a_2.b((com.applovin.exoplayer2.e.l_2) this.a);
    }

    @Override // androidx.core.view.inputmethod.InputConnectionCompat.OnCommitContentListener
    public boolean onCommitContent(@NonNull InputContentInfoCompat inputContentInfo, int i10, @Nullable Bundle bundle) {
        // Forwards the view, content info, flags and options bundle; the boolean result tells the
        // input connection whether the content was consumed.
        return InputConnectionCompat.a((View) this.a, inputContentInfo, i10, bundle);
    }

    @Override // sync.SyncGuard.CriticalSection
    public Object execute() {
        // Runs under the sync guard, so loading the active contexts and scheduling them happen as
        // one critical section.
        ContextRescheduler contextRescheduler = (ContextRescheduler) this.a;
        for (TransportContext transportContext : contextRescheduler.eventStore.loadActiveContexts()) {
            // Each loaded context is scheduled with the same fixed second argument of 1.
            contextRescheduler.scheduler.schedule(transportContext, 1);
        }
        // The critical section must return a value, and this work has nothing to report.
        return null;
    }

    @Override // deferred.DeferredValue.Handler
    public void onAvailable(ValueProvider provider) {
        AnalyticsProxy analyticsProxy = (AnalyticsProxy) this.a;
        // Fails fast with NullPointerException before any registration if the target is null.
        Objects.requireNonNull(analyticsProxy);
        CrashlyticsLogger logger = CrashlyticsLogger.DEFAULT;
        logger.debug("AnalyticsConnector now available.");
        AnalyticsConnector analyticsConnector = (AnalyticsConnector) provider.get();
        ConnectorEventLogger connectorEventLogger = new ConnectorEventLogger(analyticsConnector);
        CrashlyticsAnalyticsListener analyticsListener = new CrashlyticsAnalyticsListener();
        // Registration is tried under the "clx" origin first; a null handle means it failed and
        // the "crash" origin is tried next.
        AnalyticsConnector.AnalyticsConnectorHandle analyticsConnectorHandleRegisterAnalyticsConnectorListener = analyticsConnector.registerAnalyticsConnectorListener("clx", analyticsListener);
        if (analyticsConnectorHandleRegisterAnalyticsConnectorListener == null) {
            if (Log.isLoggable("FirebaseCrashlytics", 3)) {
                Log.d("FirebaseCrashlytics", "Could not register AnalyticsConnectorListener with Crashlytics origin.", null);
            }
            analyticsConnectorHandleRegisterAnalyticsConnectorListener = analyticsConnector.registerAnalyticsConnectorListener("crash", analyticsListener);
            if (analyticsConnectorHandleRegisterAnalyticsConnectorListener != null) {
                // Reached only when the fallback origin succeeded after the preferred one failed.
                Log.w("FirebaseCrashlytics", "A new version of the Google Analytics for Firebase SDK is now available. For improved performance and compatibility with Crashlytics, please update to the latest version.", null);
            }
        }
        // If both attempts return null, the proxy keeps its earlier receiver and logger, and a
        // warning is logged instead.
        if (analyticsConnectorHandleRegisterAnalyticsConnectorListener != null) {
            logger.debug("Registered Firebase Analytics listener.");
            BreadcrumbReceiver breadcrumbReceiver = new BreadcrumbReceiver();
            TimeUnit timeUnit = TimeUnit.MILLISECONDS;
            // One blocking logger wraps the connector logger and is shared by the listener and the
            // proxy.
            BlockingEventLogger blockingEventLogger = new BlockingEventLogger(connectorEventLogger);
            // Locking the proxy keeps the pending-handler list from changing while it is copied.
            // Handlers are registered before the receiver is published, so code that locks the
            // same proxy sees a receiver that already holds every queued handler.
            synchronized (analyticsProxy) {
                for (BreadcrumbHandler breadcrumbHandler : (ArrayList<BreadcrumbHandler>) analyticsProxy.pendingHandlers) {
                    breadcrumbReceiver.registerHandler(breadcrumbHandler);
                }
                analyticsListener.breadcrumbReceiver = breadcrumbReceiver;
                analyticsListener.eventLogger = blockingEventLogger;
                analyticsProxy.breadcrumbReceiver = breadcrumbReceiver;
                analyticsProxy.eventLogger = blockingEventLogger;
            }
        } else {
            logger.warn("Could not register Firebase Analytics listener; a listener is already registered.", null);
        }
    }

    @NonNull
    @Override // okhttp3.EventListener.Factory
    public EventListener create(@NonNull Call call) {
        // The target is a listener; it is passed with the call to the static helper, which decides
        // what is returned.
        EventListener eventListener = (EventListener) this.a;
        return EventListener.a(eventListener, call);
    }

    /**
     * A close of the container dismisses the rewarded activity held as the target.
     */
    @Override // net.pubnative.lite.sdk.views.CloseableContainer.OnCloseListener
    public void onClose() {
        ((HyBidRewardedActivity) this.a).dismiss();
    }

    @Override // net.pubnative.lite.sdk.mraid.MRAIDView.OnExpandCreativeFailListener
    public void onExpandFailed() {
        // A failed creative expand is passed on to the feedback view held as the target.
        AdFeedbackView.a((AdFeedbackView) this.a);
    }

    @Override // com.mobilefuse.sdk.mraid.MraidAdRendererContainer.OnLayoutListener
    public void onLayout(boolean z10, int i10, int i11, int i12, int i13) {
        // Forwards the changed flag and the four layout bounds unchanged, in the same order.
        MraidAdRenderer.c((MraidAdRenderer) this.a, z10, i10, i11, i12, i13);
    }

    @Override // net.pubnative.lite.sdk.utils.HyBidAdvertisingId.Listener
    public void onHyBidAdvertisingIdFinish(String str, Boolean bool) {
        // Both the id string and the Boolean flag are passed through as received, nulls included.
        DeviceInfo.a((DeviceInfo) this.a, str, bool);
    }

    @Override // com.mobilefuse.sdk.Response
    public void onResponse(Object obj) {
        // The response object is cast to String, so a response of any other type throws
        // ClassCastException.
        MobileFuseImpl.a((MobileFuseImpl) this.a, (String) obj);
    }

    @Override // com.google.android.gms.tasks.OnCompleteListener
    public void onComplete(Task task) {
        // The finished task is handed to the activity whether it succeeded or failed.
        PluginActivity.handleTaskComplete((PluginActivity) this.a, task);
    }

    @Override // com.google.android.gms.tasks.SuccessContinuation
    public Task then(Object obj) {
        // The argument is cast to Void, so only null can arrive here without a ClassCastException.
        return FirebaseRemoteConfig.f((FirebaseRemoteConfig) this.a, (Void) obj);
    }

    @Override // com.google.android.gms.tasks.Continuation
    public Object then(Task task) {
        // Mirrors the finished task into the completion source held as the target.
        TaskCompletionSource taskCompletionSource = (TaskCompletionSource) this.a;
        ExecutorService executor = TaskUtils.EXECUTOR;
        if (task.isSuccessful()) {
            // The try variants do nothing if the source is already complete, so a second
            // completion is not an error.
            taskCompletionSource.trySetResult(task.getResult());
        } else {
            Exception exception = task.getException();
            // A failed task with no exception throws NullPointerException here instead of failing
            // the source with null.
            Objects.requireNonNull(exception);
            taskCompletionSource.trySetException(exception);
        }
        // The continuation's own result is always null; the outcome is read from the completion
        // source.
        return null;
    }
}
