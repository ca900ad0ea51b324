package com.google.android.exoplayer2.extractor;

import android.net.Uri;

import java.util.Map;

public final class c_2 {

  static {
    ExtractorsFactory factory = ExtractorsFactory.EMPTY;
  }

// Ignores the URI and map and returns the factory's plain extractors.
public static Extractor[] a(ExtractorsFactory extractorsFactory, Uri uri, Map map) {
    return extractorsFactory.createExtractors_2();
}

/**
 * Returns a new empty array on each call, so callers get no extractors.
 */
public static Extractor[] b() {
    return new Extractor[0];
}
}
