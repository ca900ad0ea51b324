// Stand-in for ExoPlayer's extractors factory: makes the extractors for a stream; EMPTY makes none.
package com.google.android.exoplayer2.extractor;

public interface ExtractorsFactory {
    ExtractorsFactory EMPTY = () -> new Extractor[0];

    Extractor[] createExtractors_2();
}
