package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media

import com.moloco.sdk.internal.MolocoLogger
import qb.m_2

/**
 * Applies a `Range` header for the given [rangeStart]; if [etag] is non-null it also adds
 * `If-Range` and `ETag` headers carrying it.
 */
internal class RangeHeaderSetter(
    private val rangeStart: Long,
    private val fileSize: Int,
    private val owner: MediaSource,
    private val etag: String?,
) : Function1<m_2, Unit> {
    override fun invoke(headers: m_2) {
        // Request bytes between rangeStart and rangeEnd: up to 512000 bytes further, capped at fileSize.
        val rangeEnd = minOf(rangeStart + 512000, fileSize.toLong())
        // HTTP range ends are inclusive, so rangeStart 0 asks for bytes 0 to 512000 (512001
        // bytes); with fileSize 300000 the header is bytes=0-300000.
        val rangeHeader = "bytes=$rangeStart-$rangeEnd"
        MolocoLogger.info(owner.tag, "Adding Range header: $rangeHeader")
        headers.d("Range", rangeHeader)
        if (etag != null) {
            MolocoLogger.info(owner.tag, "Adding If-Range header: $etag")
            // Under If-Range, the server honours the range only while the entity still matches
            // etag.
            headers.d("If-Range", etag)
            MolocoLogger.info(owner.tag, "Adding ETag header: $etag")
            headers.d("ETag", etag)
        }
    }
}
