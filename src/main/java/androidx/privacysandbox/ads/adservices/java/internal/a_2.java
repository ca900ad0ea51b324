/*
 * Adapts two stored objects to many callback interfaces from media, ads, task and future
 * libraries, so one small object can be registered wherever one of them is expected. Every
 * interface method casts target and argument to the types its callee needs and forwards them
 * together with the values the library passes in. The kind field is read only by invoke(Object),
 * which picks an analytics forwarding call by its value. The other methods ignore kind, so the
 * caller decides through which interface a given instance is used.
 */
package androidx.privacysandbox.ads.adservices.java.internal;

import androidx.concurrent.futures.CallbackToFutureAdapter;

import events.EventProcessor;

import com.applovin.exoplayer2.an;
import com.applovin.exoplayer2.l.m_2;
import com.applovin.exoplayer2.l.p_2;
import com.applovin.mediation.adapter.MaxAdapter;
import com.applovin.mediation.adapters.MolocoMediationAdapter;
import com.google.android.exoplayer2.MediaMetadata;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.analytics.DefaultAnalyticsCollector;
import com.google.android.exoplayer2.decoder.DecoderCounters;
import com.google.android.exoplayer2.source.MediaLoadData;
import com.google.android.exoplayer2.source.TrackGroup;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionParameters;
import com.google.android.exoplayer2.util.ListenerSet;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler;
import com.moloco.sdk.publisher.MolocoInitStatus;
import com.moloco.sdk.publisher.MolocoInitializationListener;

import sync.CriticalGuard;

import async.PendingResult;

import io.bidmachine.media3.common.PlaybackException;

import java.util.Date;
import java.util.List;

public final class a_2
implements ListenerSet.Event,
DefaultTrackSelector.TrackInfo.Factory,
Continuation,
p_2.a_2,
p_2.b_2,
MolocoInitializationListener,
CriticalGuard.Section,
CallbackToFutureAdapter.Resolver,
io.bidmachine.media3.common.util.ListenerSet.Event,
io.bidmachine.media3.exoplayer.trackselection.DefaultTrackSelector.TrackInfo.Factory {
    /**
     * Read only by the one-argument invoke; kinds not listed there, such as 0, 2, 5 or 12, go to
     * the final playback-error call.
     */
    public final int kind;
    public final Object target;
    public final Object argument;

    /**
     * First object becomes target, second becomes argument and the int becomes kind; nothing is
     * checked until a method casts them.
     */
    public a_2(Object object, Object object2, int n) {
        this.kind = n;
        this.target = object;
        this.argument = object2;
    }

    /**
     * Resolver hook for CallbackToFutureAdapter: the completer handed in is passed on with the
     * stored PendingResult and argument, and the returned object is what the adapter uses as the
     * future's debug description.
     */
    @Override
    public Object attachCompleter(CallbackToFutureAdapter.Completer completer) {
        return CoroutineAdapterKt.a((PendingResult)this.target, this.argument, completer);
    }

    /**
     * ExoPlayer's factory hook: the library supplies the renderer index, the track group and the
     * per-format support flags, and the parameters and String captured at construction complete
     * the call, whose list is returned unchanged.
     */
    @Override
    public List create(int n, TrackGroup trackGroup, int[] nArray) {
        return DefaultTrackSelector.d((DefaultTrackSelector.Parameters)this.target, (String)this.argument, (int)n, (TrackGroup)trackGroup, (int[])nArray);
    }

    /**
     * Same forwarding as the overload above but for the bidmachine media3 types; the distinct
     * TrackGroup parameter type keeps the two overloads apart.
     */
    @Override
    public List create(int n, io.bidmachine.media3.common.TrackGroup trackGroup, int[] nArray) {
        return io.bidmachine.media3.exoplayer.trackselection.DefaultTrackSelector.d((io.bidmachine.media3.exoplayer.trackselection.DefaultTrackSelector.Parameters)this.target, (String)this.argument, (int)n, (io.bidmachine.media3.common.TrackGroup)trackGroup, (int[])nArray);
    }

    /**
     * Runs as a guarded section: the whole stored iterable goes to the target's store in one
     * recordAll call, and null is returned because the section yields no value.
     */
    @Override
    public Object execute() {
        EventProcessor owner = (EventProcessor)this.target;
        Iterable iterable = (Iterable)this.argument;
        owner.store.recordAll(iterable);
        return null;
    }

    @Override
    public void invoke(Object object) {
        // kind selects which listener event is forwarded
        switch (this.kind) {

            case 1: {
                com.applovin.exoplayer2.a.a_2.v((com.applovin.exoplayer2.a.b_2.a_2)this.target, (an.a_2)this.argument, (com.applovin.exoplayer2.a.b_2)object);
                return; }

            case 3: {
                com.applovin.exoplayer2.a.a_2.d0((com.applovin.exoplayer2.a.b_2.a_2)this.target, (com.applovin.exoplayer2.g.a_2)this.argument, (com.applovin.exoplayer2.a.b_2)object);
                return; }

            case 4: {
                com.applovin.exoplayer2.a.a_2.y((com.applovin.exoplayer2.a.b_2.a_2)this.target, (Exception)this.argument, (com.applovin.exoplayer2.a.b_2)object);
                return; }

            case 7: {
                DefaultAnalyticsCollector.O((AnalyticsListener.EventTime)this.target, (MediaMetadata)this.argument, (AnalyticsListener)object);
                return; }

            case 8: {
                DefaultAnalyticsCollector.g((AnalyticsListener.EventTime)this.target, (TrackSelectionParameters)this.argument, (AnalyticsListener)object);
                return; }

            case 9: {
                DefaultAnalyticsCollector.j((AnalyticsListener.EventTime)this.target, (MediaLoadData)this.argument, (AnalyticsListener)object);
                return; }

            case 10: {
                DefaultAnalyticsCollector.e0((AnalyticsListener.EventTime)this.target, (DecoderCounters)this.argument, (AnalyticsListener)object);
                return; }

            case 11: {
                DefaultAnalyticsCollector.t((AnalyticsListener.EventTime)this.target, (PlaybackParameters)this.argument, (AnalyticsListener)object);
                return; }

            case 14: {
                io.bidmachine.media3.exoplayer.analytics.DefaultAnalyticsCollector.t((io.bidmachine.media3.exoplayer.analytics.AnalyticsListener.EventTime)this.target, (io.bidmachine.media3.exoplayer.source.MediaLoadData)this.argument, (io.bidmachine.media3.exoplayer.analytics.AnalyticsListener)object);
                return; }

            case 15: {
                io.bidmachine.media3.exoplayer.analytics.DefaultAnalyticsCollector.k((io.bidmachine.media3.exoplayer.analytics.AnalyticsListener.EventTime)this.target, (io.bidmachine.media3.common.MediaMetadata)this.argument, (io.bidmachine.media3.exoplayer.analytics.AnalyticsListener)object);
                return; }

            case 16: {
                io.bidmachine.media3.exoplayer.analytics.DefaultAnalyticsCollector.R((io.bidmachine.media3.exoplayer.analytics.AnalyticsListener.EventTime)this.target, (String)this.argument, (io.bidmachine.media3.exoplayer.analytics.AnalyticsListener)object);
                return; }

        }
        // Fallback for any kind without a case; it treats argument as a PlaybackException and the
        // listener as a bidmachine AnalyticsListener.
        io.bidmachine.media3.exoplayer.analytics.DefaultAnalyticsCollector.h0((io.bidmachine.media3.exoplayer.analytics.AnalyticsListener.EventTime)this.target, (PlaybackException)this.argument, (io.bidmachine.media3.exoplayer.analytics.AnalyticsListener)object);
    }

    /**
     * Two-argument variant: forwards target, argument, the listener and the caller's second value
     * without reading kind; target here is cast to a different type than in the one-argument
     * applovin cases.
     */
    @Override
    public void invoke(Object object, m_2 m_22) {
        com.applovin.exoplayer2.a.a_2.N((com.applovin.exoplayer2.a.a_2)this.target, (an)this.argument, (com.applovin.exoplayer2.a.b_2)object, m_22);
    }

    /**
     * Passes the reported status on together with the adapter and completion listener captured at
     * construction.
     */
    @Override
    public void onMolocoInitializationStatus(MolocoInitStatus molocoInitStatus) {
        MolocoMediationAdapter.f((MolocoMediationAdapter)this.target, (MaxAdapter.OnCompletionListener)this.argument, (MolocoInitStatus)molocoInitStatus);
    }

    /**
     * Task continuation: the completed task is forwarded with the Date captured at construction,
     * and whatever that call returns becomes the continuation's result.
     */
    @Override
    public Object then(Task task) {
        return ConfigFetchHandler.c((ConfigFetchHandler)this.target, (Date)this.argument, (Task)task);
    }
}
