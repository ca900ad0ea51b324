/*
 * Base type for a snapshot of asset pack states, with a factory that builds one from a Bundle.
 * fromBundle reads the pack_names list and builds one AssetPackState per name, using the tracker,
 * report holder and error resolver. It then pairs that map with total_bytes_to_download.
 */
package playcore;

import android.os.Bundle;

import com.google.android.play.core.assetpacks.AssetPackState;

import oblanex.DownloadProgressTracker;
import oblanex.PackErrorResolver;
import oblanex.ReportHolder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class PackStates {
    public static PackStates fromBundle(
            Bundle bundle,
            DownloadProgressTracker progressTracker,
            ReportHolder reportHolder,
            PackErrorResolver errorResolver) {
        // A bundle without pack_names gives null here, and the loop then throws
        // NullPointerException. A repeated name keeps only its last state.
        List<String> packNames = bundle.getStringArrayList("pack_names");
        Map<String, AssetPackState> packStates = new HashMap();

        for (int i = 0; i < packNames.size(); ++i) {
            String packName = (String) packNames.get(i);
            packStates.put(
                    packName,
                    AssetPackState.c(bundle, packName, progressTracker, reportHolder, errorResolver));
        }

        // A missing key reads as 0.
        long totalBytes = bundle.getLong("total_bytes_to_download");

        return new AssetPackStatesImpl(totalBytes, packStates);
    }

    public abstract Map<String, AssetPackState> getPackStates();

    public abstract long getTotalBytes();
}
