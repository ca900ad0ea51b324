/*
 * Gathers many one-method callbacks from the exoplayer2 and media3 extractor, bundle, HLS, DRM and
 * report-parsing APIs into one class. The integer code in a picks each method's branch. The static
 * presets carry codes 0 to 29, and a caller chooses the preset whose code selects the wanted
 * branch. Methods that do not switch on the code act the same for every instance. The exoplayer2
 * extractor factory pairs with c_2, whose URI-aware entry point calls back into the plain one on
 * the same instance.
 */
package com.google.android.exoplayer2.extractor.flac;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.util.JsonReader;
import android.view.SurfaceView;

import com.google.android.exoplayer2.Bundleable;
import com.google.android.exoplayer2.extractor.Extractor;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.extractor.c_2;
import com.google.android.exoplayer2.extractor.mp3.Mp3Extractor;
import com.google.android.exoplayer2.extractor.ts.AdtsExtractor;
import com.google.android.exoplayer2.metadata.id3.Id3Decoder;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.text.CueGroup;
import com.google.android.exoplayer2.util.DebugViewProvider;
import com.google.android.exoplayer2.video.ColorInfo;
import com.google.android.exoplayer2.video.VideoSize;
import com.google.android.gms.appset.AppSetIdInfo;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.FirebaseCommonRegistrar;
import com.inmobi.media.s0_2;

import version.LibraryVersions;

import report.ThreadInfo;

import io.bidmachine.AdProcessCallback;
import io.bidmachine.Executable;
import io.bidmachine.media3.common.AdPlaybackState;
import io.bidmachine.media3.common.Format;
import io.bidmachine.media3.common.MediaItem;
import io.bidmachine.media3.common.PlaybackParameters;
import io.bidmachine.media3.common.Timeline;
import io.bidmachine.media3.common.TrackSelectionOverride;
import io.bidmachine.media3.common.util.Consumer;
import io.bidmachine.media3.common.util.TimestampAdjuster;
import io.bidmachine.media3.exoplayer.analytics.PlayerId;
import io.bidmachine.media3.exoplayer.drm.DrmSessionEventListener;
import io.bidmachine.media3.exoplayer.hls.HlsExtractorFactory;
import io.bidmachine.media3.exoplayer.hls.HlsMediaChunkExtractor;
import io.bidmachine.media3.exoplayer.hls.MediaParserHlsMediaChunkExtractor;
import io.bidmachine.media3.exoplayer.source.chunk.BundledChunkExtractor;
import io.bidmachine.media3.exoplayer.source.chunk.ChunkExtractor;
import io.bidmachine.media3.exoplayer.trackselection.DefaultTrackSelector;
import io.bidmachine.media3.extractor.ExtractorInput;
import io.bidmachine.media3.extractor.TrackOutput;
import io.bidmachine.media3.extractor.amr.AmrExtractor;

import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import json.ReportJsonParser;

import sink.ObjectSink;

import encoding.ReportEncoder;

import readers.FrameReaders;

import extractors.FactoryDefaults;

/**
 * Both FramePredicate interfaces declare evaluate with five int parameters, so one method serves
 * the exoplayer2 and media3 versions at once, and the code alone decides which predicate runs.
 */
public final class a_2 implements ExtractorsFactory, Id3Decoder.FramePredicate, Bundleable.Creator, DebugViewProvider, LibraryVersions.ValueExtractor, ReportJsonParser.JsonObjectReader, OnSuccessListener, Executable, io.bidmachine.media3.common.Bundleable.Creator, io.bidmachine.media3.common.DebugViewProvider, Consumer, HlsExtractorFactory, ChunkExtractor.Factory, io.bidmachine.media3.extractor.ExtractorsFactory, io.bidmachine.media3.extractor.metadata.id3.Id3Decoder.FramePredicate {

  /**
   * Presets for codes 0 through 29. Codes a switch does not name go to its default, so b (code 0)
   * gives FLAC extractors and c (code 1) ADTS ones.
   */
  public static final a_2 b = new a_2(0);
  public static final a_2 c = new a_2(1);
  public static final a_2 d = new a_2(2);
  public static final a_2 e = new a_2(3);
  public static final a_2 f = new a_2(4);
  public static final a_2 g = new a_2(5);
  public static final a_2 h = new a_2(6);
  public static final a_2 i = new a_2(7);
  public static final a_2 j = new a_2(8);
  public static final a_2 k = new a_2(9);
  public static final a_2 l = new a_2(10);
  public static final a_2 m = new a_2(11);
  public static final a_2 n = new a_2(12);
  public static final a_2 o = new a_2(13);
  public static final a_2 p = new a_2(14);
  public static final a_2 q = new a_2(15);
  public static final a_2 r = new a_2(16);
  public static final a_2 s = new a_2(17);
  public static final a_2 t = new a_2(18);
  public static final a_2 u = new a_2(19);
  public static final a_2 v = new a_2(20);
  public static final a_2 w = new a_2(21);
  public static final a_2 x = new a_2(22);
  public static final a_2 y = new a_2(23);
  public static final a_2 z = new a_2(24);
  public static final a_2 A = new a_2(25);
  public static final a_2 B = new a_2(26);
  public static final a_2 C = new a_2(27);
  public static final a_2 D = new a_2(28);
  public static final a_2 E = new a_2(29);

  // Selects which of the shared implementations this instance performs.
  public final int a;

/**
 * Any int is stored as given; codes a method does not name reach its default branch.
 */
public a_2(int i) {
    this.a = i;
}

/**
 * Ignores the code and builds HLS chunk extractors through MediaParserHlsMediaChunkExtractor,
 * passing every argument through unchanged.
 */
@Override
public final HlsMediaChunkExtractor createExtractor(Uri uri, io.bidmachine.media3.common.Format format, List list, TimestampAdjuster timestampAdjuster, Map map, ExtractorInput extractorInput, PlayerId playerId) {
    return MediaParserHlsMediaChunkExtractor.a(uri, format, list, timestampAdjuster, map, extractorInput, playerId);
}

/**
 * Code 1 uses the MP3 extractor's predicate; every other code, 0 included, uses the media3 ID3
 * decoder's predicate.
 */
@Override
public final boolean evaluate(int i, int i2, int i3, int i4, int i5) {
    switch (this.a) {
        case 1:
            return Mp3Extractor.b(i, i2, i3, i4, i5);
        default:
            return io.bidmachine.media3.extractor.metadata.id3.Id3Decoder.a(i, i2, i3, i4, i5);
    }
}

/**
 * Code 0 yields FLAC extractors; every other code yields ADTS extractors.
 */
@Override
public final Extractor[] createExtractors_2() {
    switch (this.a) {
        case 0:
            return FlacExtractor.a();
        default:
            return AdtsExtractor.a();
    }
}

/**
 * Both branches call c_2.a, which ignores the URI and header map and calls createExtractors_2 on
 * this instance, so the same rule holds: code 0 gives FLAC and anything else ADTS.
 */
@Override
public final Extractor[] createExtractors_3(Uri uri, Map map) {
    switch (this.a) {
        case 0:
            return c_2.a(this, uri, map);
        default:
            return c_2.a(this, uri, map);
    }
}

/**
 * media3 factory method that ignores the code and gives AMR extractors.
 */
@Override
public final io.bidmachine.media3.extractor.Extractor[] createExtractors() {
    return AmrExtractor.a();
}

/**
 * Hands this instance, the URI and the header map to FactoryDefaults.createExtractors and returns
 * its result as is.
 */
@Override
public final io.bidmachine.media3.extractor.Extractor[] createExtractors(Uri uri, Map map) {
    return FactoryDefaults.createExtractors(this, uri, map);
}

/**
 * media3 chunk factory that ignores the code and builds a BundledChunkExtractor from the arguments
 * unchanged.
 */
@Override
public final ChunkExtractor createProgressiveMediaExtractor(int i, Format format, boolean z, List list, TrackOutput trackOutput, PlayerId playerId) {
    return BundledChunkExtractor.a(i, format, z, list, trackOutput, playerId);
}

/**
 * Code 23 casts the value to a DRM event dispatcher and reports restored keys, so the cast applies
 * only there. Any other code passes the value to ObjectSink.consume.
 */
@Override
public final void accept(Object obj) {
    switch (this.a) {
        case 23:
            ((DrmSessionEventListener.EventDispatcher) obj).drmKeysRestored();
            break;
        default:
            ObjectSink.consume(obj);
            break;
    }
}

/**
 * Only code 12 (the preset n) reports destroy; every other code reports a click, so the chosen
 * preset decides which callback fires.
 */
@Override
public final void execute(Object obj) {
    switch (this.a) {
        case 12:
            ((AdProcessCallback) obj).processDestroy();
            break;
        default:
            ((AdProcessCallback) obj).processClicked();
            break;
    }
}

/**
 * Code 3 restores a TrackGroupArray, 4 a CueGroup and 6 a ColorInfo. Every other code, 5 included,
 * builds a VideoSize, because the default serves any unmatched code wherever it sits.
 */
@Override
public final Bundleable fromBundle_2(Bundle bundle) {
    switch (this.a) {
        case 3:
            return TrackGroupArray.a(bundle);
        case 4:
            return CueGroup.a(bundle);
        default:
            return VideoSize.a(bundle);
        case 6:
            return ColorInfo.a(bundle);
    }
}

/**
 * Ignores the code; a successful task's result is cast to AppSetIdInfo and passed to s0_2.a.
 */
@Override
public final void onSuccess(Object obj) {
    s0_2.a((AppSetIdInfo) obj);
}

/**
 * Code 9 parses an entry; any other code reads one JSON object into a ThreadInfo.
 */
@Override
public final Object readFromJson(JsonReader jsonReader) throws IOException {
    switch (this.a) {
        case 9:
            return ReportJsonParser.parseEntry(jsonReader);
        default:
            ReportEncoder encoder = ReportJsonParser.ENCODER;
            ThreadInfo.Builder builder = new ThreadInfo.Builder();
            // beginObject and endObject must pair around the loop so the reader ends just past
            // this object, ready for the caller's next token.
            jsonReader.beginObject();
            while (jsonReader.hasNext()) {
                String nextName = jsonReader.nextName();
                switch (nextName) {
                    case "frames":
                        // Frames arrive as a JSON array, and ReportJsonParser.parseArray parses
                        // each element with FRAME_READER.
                        List frames = ReportJsonParser.parseArray(jsonReader, FrameReaders.FRAME_READER);
                        Objects.requireNonNull(frames, "Null frames");
                        builder.frames = frames;
                        break;
                    case "name":
                        String nextString = jsonReader.nextString();
                        Objects.requireNonNull(nextString, "Null name");
                        builder.name = nextString;
                        break;
                    case "importance":
                        builder.importance = jsonReader.nextInt();
                        break;
                    default:
                        // Unrecognised keys are skipped along with their values; a repeated key
                        // overwrites the earlier value in the builder.
                        jsonReader.skipValue();
                        break;
                }
            }
            jsonReader.endObject();
            return builder.build();
    }
}

/**
 * Codes 14 and 16 to 22 name their media3 types. Code 15, like any other unnamed code, takes the
 * default and builds DefaultTrackSelector.Parameters.
 */
@Override
public final io.bidmachine.media3.common.Bundleable fromBundle(Bundle bundle) {
    switch (this.a) {
        case 14:
            return AdPlaybackState.a(bundle);
        default:
            return DefaultTrackSelector.Parameters.a(bundle);
        case 16:
            return MediaItem.a(bundle);
        case 17:
            return MediaItem.LiveConfiguration.a(bundle);
        case 18:
            return MediaItem.SubtitleConfiguration.a(bundle);
        case 19:
            return PlaybackParameters.a(bundle);
        case 20:
            return Timeline.a(bundle);
        case 21:
            return TrackSelectionOverride.a(bundle);
        case 22:
            return io.bidmachine.media3.common.VideoSize.a(bundle);
    }
}

@Override
public final String extract(Object obj) {
    // Looks up the installer of this app's own package through the PackageManager. A null result,
    // as when no installer is recorded, becomes an empty string; otherwise the name goes through
    // FirebaseCommonRegistrar.b.
    String installerPackageName = ((Context) obj).getPackageManager().getInstallerPackageName(((Context) obj).getPackageName());
    return installerPackageName != null ? FirebaseCommonRegistrar.b(installerPackageName) : "";
}

/**
 * Code 5 uses the exoplayer2 util helper a_2.a; every other code uses the media3 helper d.a. Both
 * get the same width and height.
 */
@Override
public final SurfaceView getDebugPreviewSurfaceView(int i, int i2) {
    switch (this.a) {
        case 5:
            return com.google.android.exoplayer2.util.a_2.a(i, i2);
        default:
            return io.bidmachine.media3.common.d.a(i, i2);
    }
}
}
