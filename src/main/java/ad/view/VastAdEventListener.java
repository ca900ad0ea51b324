package ad.view;

import android.view.View;

import androidx.annotation.NonNull;

import vast.VastModel;

/**
 * Listener for VAST ads, whose ad view may be any View, plus a callback for the loaded model.
 */
public interface VastAdEventListener extends AdEventListener<View> {

    /**
     * Called when the VAST model is loaded.
     * 当VAST模型被加载时调用。
     *
     * @param vastModel The {@link VastModel} with VAST metadata.
     */
    void onVastModelLoaded(@NonNull VastModel vastModel);
}
