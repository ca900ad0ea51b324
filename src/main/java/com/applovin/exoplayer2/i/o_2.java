/*
 * Forwards callbacks from players, task chains, a SQLite event store, session logging and ad views
 * to one stored target, using the same pattern as its sibling dispatcher: a final target plus a
 * final int selector. apply, invoke and then(Task) switch on the selector, while every other
 * method casts the target and forwards straight away. apply either gathers cursor rows into a
 * caller-owned map or turns a session event into bytes for transport. A target whose type does not
 * match the called interface fails with a ClassCastException only when the callback runs.
 */
package com.applovin.exoplayer2.i;

import android.database.Cursor;
import android.util.Log;
import android.view.Display;

import checks.NullChecks;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import executors.SharedExecutors;

import io.bidmachine.media3.common.AudioAttributes;
import io.bidmachine.media3.common.FlagSet;
import io.bidmachine.media3.common.Metadata;
import io.bidmachine.media3.common.Player;
import io.bidmachine.media3.common.SimpleBasePlayer;
import io.bidmachine.media3.common.Tracks;
import io.bidmachine.media3.common.util.ListenerSet;
import io.bidmachine.media3.exoplayer.analytics.PlayerId;
import io.bidmachine.media3.exoplayer.source.ProgressiveMediaExtractor;
import io.bidmachine.media3.exoplayer.source.ProgressiveMediaSource;
import io.bidmachine.media3.extractor.ExtractorsFactory;

import java.nio.charset.Charset;
import java.util.HashSet;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ExecutorService;

import net.pubnative.lite.sdk.DeviceInfo;
import net.pubnative.lite.sdk.db.DBManager;
import net.pubnative.lite.sdk.db.OnDatabaseResetListener;
import net.pubnative.lite.sdk.interstitial.activity.VastInterstitialActivity;
import net.pubnative.lite.sdk.utils.HyBidAdvertisingId;
import net.pubnative.lite.sdk.vpaid.CloseButtonListener;

import sessions.EventGDTLogger;
import sessions.SessionEvent;
import sessions.SessionEvents;

import store.SqliteEventStore;
import store.StoreAction;

import sync.SyncGuard;

import text.CharsetConstants;

import transport.Encoding;
import transport.Transformer;

/**
 * A dispatcher for functions.
 */
public final class o_2 implements com.applovin.exoplayer2.c.i_2.a_2, com.applovin.exoplayer2.m.m_2.b_2.a_2, SyncGuard.CriticalSection, SqliteEventStore.Function, Continuation, Transformer, ListenerSet.IterationFinishedEvent, ListenerSet.Event, ProgressiveMediaExtractor.Factory, HyBidAdvertisingId.Listener, OnDatabaseResetListener, CloseButtonListener {

    /**
     * Selector read only by apply, invoke and then(Task); values those switches do not list take
     * the default branch.
     */
    public final int a;

    /**
     * Target cast by each method to the type it needs; a cursor-grouping instance must hold a
     * mutable map that receives the results.
     */
    public final Object b;

    /**
     * Creates a new function dispatcher with the specified target and method.
     *
     * @param target The object that method is applied on.
     * @param method The identifier of the method to dispatch to.
     */
    public o_2(Object target, int method) {
        a  = method;
        b =  target;
    }

    @Override
    public final Object apply(Object obj) {
        // Selector 5 treats the argument as a Cursor; any other selector treats it as a
        // SessionEvent and returns its encoded bytes.
        switch (a) {
            case 5:
                // Groups the (column 1, column 2) string pairs of each row by the id in column 0.
                Map<Long, Set<SqliteEventStore.Entry>> map = (Map<Long, Set<SqliteEventStore.Entry>>) b;
                Cursor cursor = (Cursor) obj;
                Encoding encoding = SqliteEventStore.defaultEncoding;
                // Reads from the cursor's current position to the end without closing it, and the
                // output goes into the target map. For example, rows (7,a,b), (7,c,d) and (9,a,b)
                // give key 7 a set of two entries and key 9 a set of one.
                while (cursor.moveToNext()) {
                    long j = cursor.getLong(0);
                    Set<SqliteEventStore.Entry> set = map.get(j);
                    // The set for an id is created when that id is first seen, so ids with no rows
                    // never appear as keys.
                    if (set == null) {
                        set = new HashSet<>();
                        map.put(j, set);
                    }
                    set.add(new SqliteEventStore.Entry(cursor.getString(1), cursor.getString(2)));
                }
                return null;
            default:
                EventGDTLogger eventLogger = (EventGDTLogger) b;
                SessionEvent event = (SessionEvent) obj;
                Objects.requireNonNull(eventLogger);
                SessionEvents sessionEvents = SessionEvents.INSTANCE;
                // The event is encoded to a string, logged at debug level and then converted with
                // CharsetConstants.DEFAULT, so the returned byte array depends on that charset.
                String encoded = SessionEvents.SESSION_EVENT_ENCODER.encode(event);
                NullChecks.checkNotNull(encoded, "SessionEvents.SESSION_EVENT_ENCODER.encode(value)");
                Log.d("EventGDTLogger", "Session Event: " + encoded);
                Charset charset = CharsetConstants.DEFAULT;
                byte[] bytes = encoded.getBytes(charset);
                NullChecks.checkNotNull(bytes, "this as java.lang.String).getBytes(charset)");
                return bytes;
        }
    }


    @Override
    public final void releaseOutputBuffer(com.applovin.exoplayer2.c.i_2 buffer) {
        ((d_2) b).releaseOutputBuffer((k_2) buffer);
    }
    @Override
    public final Object execute() {
        return ((StoreAction) b).perform();
    }

    @Override
    public final ProgressiveMediaExtractor createProgressiveMediaExtractor(PlayerId playerId) {
        return ProgressiveMediaSource.Factory.a((ExtractorsFactory) b, playerId);
    }

    @Override
    public final void invoke(Object obj) {
        // Selector 10 announces Tracks and 11 announces AudioAttributes; every other value treats
        // the target as Metadata.
        switch (a) {
            case 10:
                SimpleBasePlayer.v((Tracks) b, (Player.Listener) obj);
                return;
            case 11:
                io.bidmachine.media3.exoplayer.a_2.x((AudioAttributes) b, (Player.Listener) obj);
                return;
            default:
                io.bidmachine.media3.exoplayer.a_2.c_2.h((Metadata) b, (Player.Listener) obj);
        }
    }

    @Override
    public final void invoke(Object obj, FlagSet flagSet) {
        // Called once a ListenerSet iteration finishes, with the flags of the events raised during
        // it, so the player can react to the combined set.
        SimpleBasePlayer.Y((SimpleBasePlayer) b, (Player.Listener) obj, flagSet);
    }

    @Override
    public final void onCloseButtonVisible() {
        VastInterstitialActivity.d(((VastInterstitialActivity) b));
    }

    @Override
    public final void onDatabaseReset() {
        ((DBManager) b).nukeTable();
    }

    @Override
    public final void onDefaultDisplayChanged(Display display) {
        com.applovin.exoplayer2.m.m_2.a((com.applovin.exoplayer2.m.m_2) b, display);
    }

    @Override
    public final void onHyBidAdvertisingIdFinish(String str, Boolean bool) {
        DeviceInfo.a((DeviceInfo) b, str, bool);
    }

    @Override
    public final Object then(Task task) {
        // Selector 6 copies the task's outcome into a completion source, returning null; any other
        // value hands the task to FirebaseRemoteConfig and returns its result.
        switch (a) {
            case 6:
                TaskCompletionSource taskCompletionSource = (TaskCompletionSource) b;
                ExecutorService executorService = SharedExecutors.executor;
                if (task.isSuccessful()) {
                    // trySet calls do not throw if the source is already complete; an unsuccessful
                    // task with a null exception leaves the source incomplete.
                    taskCompletionSource.trySetResult(task.getResult());
                } else if (task.getException() != null) {
                    taskCompletionSource.trySetException(task.getException());
                }
                return null;
            default:
                return FirebaseRemoteConfig.i((FirebaseRemoteConfig) b, task);
        }
    }
}
