package c.c.b.a;

import android.os.Handler;
import android.os.Looper;

/** The main-thread handler and the callback of the pending config refresh. */
public final class k {
    public static final Handler a = new Handler(Looper.getMainLooper());
    public static q c_4;

    private k() {
    }
}
