package ad.view;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import java.io.Serializable;

import errors.AdError;

/**
 * Receives the lifecycle of one ad view: container and view registration, readiness, shown,
 * clicked and error callbacks. It extends Serializable, so an implementation and its fields must
 * be serializable when it is stored that way.
 */
public interface AdEventListener<AdView extends View> extends Serializable {

    /**
     * Registers the ad container view.
     * 注册广告容器视图。
     *
     * @param container ad container view. 广告容器视图。
     */
    void registerAdContainer(@NonNull ViewGroup container);

    /**
     * Registers an ad view.
     * 注册广告视图。
     *
     * @param adView ad view.
     */
    void registerAdView(@NonNull AdView adView);

    /**
     * Called when the ad view is ready to be used.
     * 当广告视图准备好使用时调用。
     *
     * @param adView ad view.
     */
    void onAdViewReady(@NonNull AdView adView);

    /**
     * Called when the ad is shown.
     * 广告显示时调用。
     */
    void onAdShown();

    /**
     * Called when the ad is clicked.
     * 广告被点击时调用。
     */
    void onAdClicked();


    /**
     * Called when an error occurs with the ad.
     * 广告出错时调用。
     *
     * @param error the {@link AdError} of the error.
     */
    void onError(@NonNull AdError error);
}
