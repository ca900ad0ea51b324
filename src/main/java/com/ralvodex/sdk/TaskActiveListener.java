package com.ralvodex.sdk;

import android.content.Context;

/**
 * Implementers receive the Context and an int money value.
 */
public interface TaskActiveListener {

    void onReward(final Context context, final int money);
}
