/*
 * Contract for a callback that receives each asset pack state update.
 */
package playcore;

import com.google.android.play.core.assetpacks.AssetPackState;

public interface AssetPackStateListener {
    void onStateUpdate(AssetPackState state);
}
