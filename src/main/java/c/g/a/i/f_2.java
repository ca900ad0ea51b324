/*
 * Logs and starts the launch intent of a promoted app; NEW_TASK is added because the context may
 * be no activity.
 */
package c.g.a.i;

import android.content.Context;
import android.content.Intent;

import com.ralvodex.adboost.model.SelfAdData;
import com.zenratra.utils.DLog;

/** Opens a promoted app. */
public final class f_2 {
    private f_2() {
    }

    public static void a(Context context, Intent launch, SelfAdData data) {
        DLog.d("open " + data.pkgname);
        context.startActivity(launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
