/*
 * Declares a suspending contract for fetching media by url, with the outcome given as a sealed
 * DownloadResult; Success carries the resulting File, and every other case is a singleton with no
 * payload.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media

import java.io.File

/**
 * Downloads the media at the given url and reports the outcome as a [DownloadResult].
 */
internal interface MediaDownloader {
    /**
     * The return type is nullable, so callers must handle null as well as each DownloadResult
     * case.
     */
    suspend fun download(url: String): DownloadResult?

    sealed class DownloadResult {
        class Success(val file: File) : DownloadResult()
        object Failed : DownloadResult()
        object NotFound : DownloadResult()
        object Skipped : DownloadResult()
        object Corrupted : DownloadResult()
        object Expired : DownloadResult()
        object Offline : DownloadResult()
        object Stale : DownloadResult()
        object Complete : DownloadResult()
        object Partial : DownloadResult()
        object Empty : DownloadResult()
        object Timeout : DownloadResult()
        object Unknown : DownloadResult()
        object Cancelled : DownloadResult()
        object Pending : DownloadResult()
    }
}
