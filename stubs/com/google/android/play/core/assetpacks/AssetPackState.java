// Stand-in for Play Core's AssetPackState: one pack's state as the Play Store service reports it
// in a Bundle ("status:<pack>", "bytes_downloaded:<pack>", "total_bytes_to_download:<pack>").
package com.google.android.play.core.assetpacks;

import android.os.Bundle;

import oblanex.DownloadProgressTracker;
import oblanex.PackErrorResolver;
import oblanex.ReportHolder;

public class AssetPackState {
    private final int status;
    private final long bytesDownloaded;
    private final long totalBytesToDownload;

    public AssetPackState(int status, long bytesDownloaded, long totalBytesToDownload) {
        this.status = status;
        this.bytesDownloaded = bytesDownloaded;
        this.totalBytesToDownload = totalBytesToDownload;
    }

    public static AssetPackState c(Bundle bundle, String packName, DownloadProgressTracker tracker,
                                   ReportHolder reportHolder, PackErrorResolver errorResolver) {
        // Ignores tracker, reportHolder and errorResolver and reads no error code, unlike Play
        // Core's state, which also carries one.
        return new AssetPackState(bundle.getInt("status:" + packName),
                bundle.getLong("bytes_downloaded:" + packName),
                bundle.getLong("total_bytes_to_download:" + packName));
    }

    public int status() {
        return status;
    }

    public long bytesDownloaded() {
        return bytesDownloaded;
    }

    public long totalBytesToDownload() {
        return totalBytesToDownload;
    }
}
