package com.ew.sdk;

import android.content.Context;

import com.zenratra.core.a.n;

/**
 * Redeclares onReward from n; implementers receive the Context and an int money value.
 */
public interface TaskActiveListener extends n {

    @Override
    void onReward(final Context context, final int money);
}
