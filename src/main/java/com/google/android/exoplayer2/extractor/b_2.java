/*
 * Bundles many single-method callbacks from the ExoPlayer, media3, remote-config, task and
 * report-parsing APIs into one class. The integer code in a picks the branch each method takes.
 * Callers use the preset static instances, which carry codes 0 to 29, and pass the one whose code
 * selects the wanted behavior as a factory, creator, listener or reader. Methods with no switch
 * ignore the code, so they act the same for every instance. The extractor-factory methods work
 * with c_2: the URI-aware variant calls back into the plain variant on the same instance, so both
 * give the same array for a given code.
 */
package com.google.android.exoplayer2.extractor;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.Bundle;
import android.util.Base64;
import android.util.JsonReader;

import com.google.android.exoplayer2.Bundleable;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.analytics.PlayerId;
import com.google.android.exoplayer2.extractor.flv.FlvExtractor;
import com.google.android.exoplayer2.extractor.ogg.OggExtractor;
import com.google.android.exoplayer2.extractor.ts.PsExtractor;
import com.google.android.exoplayer2.source.ads.AdPlaybackState;
import com.google.android.exoplayer2.source.chunk.BundledChunkExtractor;
import com.google.android.exoplayer2.source.chunk.ChunkExtractor;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler;
import com.vungle.ads.internal.util.FileUtility;

import encoding.ReportEncoder;

import events.Event;
import events.EventSource;

import json.ReportJsonParser;

import report.LoadedImage;
import report.ReportEncoding;

import version.LibraryVersions;

import io.bidmachine.AdProcessCallback;
import io.bidmachine.Executable;
import io.bidmachine.media3.common.DeviceInfo;
import io.bidmachine.media3.common.FlagSet;
import io.bidmachine.media3.common.MediaItem;
import io.bidmachine.media3.common.MediaMetadata;
import io.bidmachine.media3.common.Player;
import io.bidmachine.media3.common.Timeline;
import io.bidmachine.media3.common.TrackSelectionParameters;
import io.bidmachine.media3.common.text.Cue;
import io.bidmachine.media3.common.util.ListenerSet;
import io.bidmachine.media3.exoplayer.analytics.AnalyticsListener;
import io.bidmachine.media3.exoplayer.analytics.DefaultAnalyticsCollector;
import io.bidmachine.media3.exoplayer.mediacodec.MediaCodecInfo;
import io.bidmachine.media3.exoplayer.mediacodec.MediaCodecUtil;
import io.bidmachine.media3.exoplayer.source.TrackGroupArray;
import io.bidmachine.media3.exoplayer.source.chunk.MediaParserChunkExtractor;
import io.bidmachine.media3.exoplayer.trackselection.DefaultTrackSelector;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.lang.reflect.Constructor;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Implements both the exoplayer2 and media3 forms of Bundleable.Creator and
 * ChunkExtractor.Factory. The two creator methods differ by name and return type, and the two
 * chunk factory methods are overloads told apart only by their parameter types, so changing one
 * package's types leaves the other method intact.
 */
public final class b_2 implements ExtractorsFactory, Bundleable.Creator, ChunkExtractor.Factory, LibraryVersions.ValueExtractor, EventSource.Listener, ReportJsonParser.JsonObjectReader, SuccessContinuation, FileUtility.ObjectInputStreamProvider, Executable, io.bidmachine.media3.common.Bundleable.Creator, ListenerSet.IterationFinishedEvent, MediaCodecUtil.ScoreProvider, io.bidmachine.media3.exoplayer.source.chunk.ChunkExtractor.Factory, io.bidmachine.media3.extractor.DefaultExtractorsFactory.ExtensionLoader.ConstructorSupplier {

  /**
   * Preset instances, one per code from 0 to 29. Codes a method's switch does not list fall into
   * its default branch, so e (code 3) gets PS extractors from createExtractors_2.
   */
  public static final b_2 b = new b_2(0);
  public static final b_2 c = new b_2(1);
  public static final b_2 d = new b_2(2);
  public static final b_2 e = new b_2(3);
  public static final b_2 f = new b_2(4);
  public static final b_2 g = new b_2(5);
  public static final b_2 h = new b_2(6);
  public static final b_2 i = new b_2(7);
  public static final b_2 j = new b_2(8);
  public static final b_2 k = new b_2(9);
  public static final b_2 l = new b_2(10);
  public static final b_2 m = new b_2(11);
  public static final b_2 n = new b_2(12);
  public static final b_2 o = new b_2(13);
  public static final b_2 p = new b_2(14);
  public static final b_2 q = new b_2(15);
  public static final b_2 r = new b_2(16);
  public static final b_2 s = new b_2(17);
  public static final b_2 t = new b_2(18);
  public static final b_2 u = new b_2(19);
  public static final b_2 v = new b_2(20);
  public static final b_2 w = new b_2(21);
  public static final b_2 x = new b_2(22);
  public static final b_2 y = new b_2(23);
  public static final b_2 z = new b_2(24);
  public static final b_2 A = new b_2(25);
  public static final b_2 B = new b_2(26);
  public static final b_2 C = new b_2(27);
  public static final b_2 D = new b_2(28);
  public static final b_2 E = new b_2(29);

  // Selects which of the shared implementations this instance performs.
  public final int a;

/**
 * Stores the code without checking it, so any int is accepted and an unknown code lands in each
 * switch's default branch.
 */
public b_2(int i) {
    this.a = i;
}


/**
 * Code 0 returns the empty array from c_2.b(), code 1 FLV extractors and code 2 Ogg extractors.
 * Every other code, 3 through 29 included, gets PS extractors.
 */
@Override
public final Extractor[] createExtractors_2() {
    switch (this.a) {
        case 0:
            return c_2.b();
        case 1:
            return FlvExtractor.a();
        case 2:
            return OggExtractor.a();
        default:
            return PsExtractor.a();
    }
}

/**
 * Every branch hands this instance to c_2.a, which discards the URI and header map and calls
 * createExtractors_2 back on this object, so the result matches the plain variant; with code 0
 * both give an empty array.
 */
@Override
public final Extractor[] createExtractors_3(Uri uri, Map map) {
    switch (this.a) {
        case 0:
            return c_2.a(this, uri, map);
        case 1:
            return c_2.a(this, uri, map);
        case 2:
            return c_2.a(this, uri, map);
        default:
            return c_2.a(this, uri, map);
    }
}

/**
 * Only code 13 (the preset o) reports the ad as shown; any other code reports it as expired, so
 * picking the wrong preset swaps the two callbacks.
 */
@Override
public final void execute(Object obj) {
    switch (this.a) {
        case 13:
            ((AdProcessCallback) obj).processShown();
            break;
        default:
            ((AdProcessCallback) obj).processExpired();
            break;
    }
}

/**
 * Ignores the code; every instance restores an AdPlaybackState from the bundle.
 */
@Override
public final Bundleable fromBundle_2(Bundle bundle) {
    return AdPlaybackState.a(bundle);
}

/**
 * Casts the candidate to MediaCodecInfo before scoring, so any other type fails with
 * ClassCastException.
 */
@Override
public final int getScore(Object obj) {
    return MediaCodecUtil.a((MediaCodecInfo) obj);
}

/**
 * After an iteration of events finishes, each listener is cast to AnalyticsListener and handed the
 * accumulated flag set.
 */
@Override
public final void invoke(Object obj, FlagSet flagSet) {
    DefaultAnalyticsCollector.W((AnalyticsListener) obj, flagSet);
}

/**
 * Code 8 parses a record and code 9 an entry; every other code reads one JSON object into a
 * LoadedImage.
 */
@Override
public final Object readFromJson(JsonReader jsonReader) throws IOException {
    switch (this.a) {
        case 8:
            return ReportJsonParser.parseRecord(jsonReader);
        case 9:
            return ReportJsonParser.parseEntry(jsonReader);
        default:
            ReportEncoder encoder = ReportJsonParser.ENCODER;
            LoadedImage.Builder builder = new LoadedImage.Builder();
            // The reader must sit at an object start; beginObject and the matching endObject keep
            // it balanced so the caller can go on after this object.
            jsonReader.beginObject();
            while (jsonReader.hasNext()) {
                String nextName = jsonReader.nextName();
                switch (nextName) {
                    case "baseAddress":
                        builder.baseAddress = jsonReader.nextLong();
                        break;
                    case "uuid":
                        String nextString = jsonReader.nextString();
                        // The uuid arrives as Base64 text decoded with flag 2 (Base64.NO_WRAP),
                        // then turned into a string with the report charset; malformed Base64
                        // throws IllegalArgumentException.
                        builder.uuid = new String(Base64.decode(nextString, 2), ReportEncoding.CHARSET);
                        break;
                    case "name":
                        String nextString2 = jsonReader.nextString();
                        Objects.requireNonNull(nextString2, "Null name");
                        builder.name = nextString2;
                        break;
                    case "size":
                        builder.size = jsonReader.nextLong();
                        break;
                    default:
                        // Unknown keys are skipped value and all, so extra fields do not break
                        // parsing; a key seen twice keeps its last value in the builder.
                        jsonReader.skipValue();
                        break;
                }
            }
            jsonReader.endObject();
            return builder.build();
    }
}

/**
 * Codes 15 to 23 and 26 each map to one media3 type, and every other code, 24 and 25 among them,
 * builds a SelectionOverride. The default sits mid-switch, but Java uses it only when no case
 * matches, so its position does not matter.
 */
@Override
public final io.bidmachine.media3.common.Bundleable fromBundle(Bundle bundle) {
    switch (this.a) {
        case 15:
            return io.bidmachine.media3.common.AdPlaybackState.AdGroup.a(bundle);
        case 16:
            return DeviceInfo.a(bundle);
        case 17:
            return MediaItem.AdsConfiguration.a(bundle);
        case 18:
            return MediaItem.LocalConfiguration.a(bundle);
        case 19:
            return MediaMetadata.a(bundle);
        case 20:
            return Player.Commands.a(bundle);
        case 21:
            return Timeline.Period.a(bundle);
        case 22:
            return TrackSelectionParameters.fromBundle(bundle);
        case 23:
            return Cue.a(bundle);
        default:
            return DefaultTrackSelector.SelectionOverride.a(bundle);
        case 26:
            return TrackGroupArray.a(bundle);
    }
}

@Override
public final Constructor getConstructor() {
    return io.bidmachine.media3.extractor.DefaultExtractorsFactory.a();
}

/**
 * Gives targetSdkVersion as a decimal string, so 34 becomes "34"; a null ApplicationInfo yields an
 * empty string instead.
 */
@Override
public final String extract(Object obj) {
    ApplicationInfo applicationInfo = ((Context) obj).getApplicationInfo();
    return applicationInfo != null ? String.valueOf(applicationInfo.targetSdkVersion) : "";
}

/**
 * Ignores the code and builds an exoplayer2 bundled chunk extractor from the arguments.
 */
@Override
public final ChunkExtractor createProgressiveMediaExtractor(int i, Format format, boolean z, List list, TrackOutput trackOutput, PlayerId playerId) {
    return BundledChunkExtractor.a(i, format, z, list, trackOutput, playerId);
}

/**
 * Overload for the media3 factory interface; it delegates to MediaParserChunkExtractor rather than
 * a bundled extractor.
 */
@Override
public final io.bidmachine.media3.exoplayer.source.chunk.ChunkExtractor createProgressiveMediaExtractor(int i, io.bidmachine.media3.common.Format format, boolean z, List list, io.bidmachine.media3.extractor.TrackOutput trackOutput, io.bidmachine.media3.exoplayer.analytics.PlayerId playerId) {
    return MediaParserChunkExtractor.a(i, format, z, list, trackOutput, playerId);
}

@Override
public final void onEvent(Event event) {
}

/**
 * Continuation of a successful task: casts the result to a fetch response and returns the
 * follow-up task from FirebaseRemoteConfig.c.
 */
@Override
public final Task then(Object obj) {
    return FirebaseRemoteConfig.c((ConfigFetchHandler.FetchResponse) obj);
}

/**
 * Ignores the code; the stream comes from FileUtility.a, and any IOException it throws passes to
 * the caller.
 */
@Override
public final ObjectInputStream provideObjectInputStream(InputStream inputStream) throws IOException {
    return FileUtility.a(inputStream);
}
}
