/*
 * Fixed snapshot of asset pack states. The total byte count and the per-pack state map given to
 * the constructor are stored as given and returned unchanged by the PackStates getters.
 */
package playcore;

import com.google.android.play.core.assetpacks.AssetPackState;

import java.util.Map;

public final class AssetPackStatesImpl extends PackStates {

    private final long totalBytes;

    private final Map<String, AssetPackState> packStates;

    public AssetPackStatesImpl(long totalBytes, Map<String, AssetPackState> packStates) {
        this.totalBytes = totalBytes;
        this.packStates = packStates;
    }

    @Override
    public Map<String, AssetPackState> getPackStates() {
        return packStates;
    }

    @Override
    public long getTotalBytes() {
        return totalBytes;
    }
}
