package com.ralvodex.sdk;

/**
 * Told when SDKAgent.onCreate starts and when the SDK is ready to load ads.
 */
public interface InitCallback {
    void onStart();

    void onEnd();
}
