// Stand-in for ExoPlayer's media extractor: only the type is used.
package com.google.android.exoplayer2.extractor;

public interface Extractor {
}
