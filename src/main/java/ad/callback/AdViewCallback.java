/*
 * Contract for ad views of a chosen View subtype: reports when the view is ready and registers the
 * view or its container.
 */
package ad.callback;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import java.io.Serializable;

/**
 * 将广告view注册到SDK的对应广告模块
 */
public interface AdViewCallback<AdView extends View> extends Serializable {

    void onAdViewReady(@NonNull AdView outRef);

    void registerAdView(@NonNull AdView adView);

    void registerAdContainer(@NonNull ViewGroup container);
}
