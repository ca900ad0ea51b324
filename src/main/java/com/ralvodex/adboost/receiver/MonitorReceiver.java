/*
 * Handles two broadcasts: a referrer broadcast whose ad data names this app's package is parsed
 * and passed on when a launch intent can be built for it, and a connectivity change sets a shared
 * context, reloads self-ad data and shows a push ad. Any exception is logged instead of rethrown.
 */
package com.ralvodex.adboost.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import c.c.b.a.c_2;
import c.d.b.b.j.v.b_2;
import c.g.a.i.f_2;

import com.zenratra.utils.DLog;
import com.zenratra.utils.JsonUtils;
import com.ralvodex.adboost.PushAd;
import com.ralvodex.adboost.SelfAgent;
import com.ralvodex.adboost.model.SelfAdData;

public final class MonitorReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) {
            return;
        }
        // Wrapping both branches means a malformed JSON extra or a failing call is logged rather
        // than crashing the receiver.
        try {
            String action = intent.getAction();
            if ("com.android.app.START_REFERRER".equals(action)) {
                if (!TextUtils.isEmpty(intent.getStringExtra("packageName"))) {
                    String stringExtra = intent.getStringExtra("packageName");
                    // Broadcasts naming another package are ignored, so only data addressed to
                    // this app gets parsed.
                    if (context.getPackageName().equals(stringExtra)) {
                        SelfAdData selfAdData = JsonUtils.parseObject(intent.getStringExtra("selfAdData"), SelfAdData.class);
                        Intent launchIntent = b_2.z0(context, selfAdData);
                        // A null launch intent ends handling with nothing shown.
                        if (launchIntent != null) {
                            f_2.a(context, launchIntent, selfAdData);
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
            }
            if ("android.net.conn.CONNECTIVITY_CHANGE".equals(action)) {
                // The application context is stored instead of the receiver's short-lived context,
                // and it is set before the calls below run.
                c.c.b.a.g.b = context.getApplicationContext();
                c_2.b_2.a.d();
                SelfAgent.initData(null);
                PushAd.getInstance().showPush(context);
            }
        } catch (Exception e) {
            DLog.e("onReceive error", e);
        }
    }
}
