package c.d.b.b.j.v;

import android.content.Context;
import android.content.Intent;

import com.ralvodex.adboost.SelfAgent;
import com.ralvodex.adboost.model.SelfAdData;

/** Promoted-app lookups. */
public final class b_2 {
    private b_2() {
    }

    /** Whether an app not yet installed is promoted at the place. */
    public static boolean K0(String place, Object extra) {
        return c.c.b.a.g.b != null && !SelfAgent.ads(c.c.b.a.g.b, place).isEmpty();
    }

    /** The launch intent of the promoted app when it is installed, else null. */
    public static Intent z0(Context context, SelfAdData data) {
        if (data == null || data.pkgname == null) {
            return null;
        }
        return context.getPackageManager().getLaunchIntentForPackage(data.pkgname);
    }
}
