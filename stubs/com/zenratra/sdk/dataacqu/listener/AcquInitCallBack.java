// Stand-in for the YF data acquisition agent's start callback (com.zenratra.sdk.dataacqu, not available here).
package com.zenratra.sdk.dataacqu.listener;

public interface AcquInitCallBack {
    void onInitFailed(String msg);

    void onInitSuccess();
}
