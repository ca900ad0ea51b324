// Stand-in for the support MultiDex library (an AAR): the whole program is one class path here, so there is
// nothing to install.
package android.support.multidex;

import android.content.Context;
import android.util.Log;

public class MultiDex {
    public static void install(Context context) {
        Log.d("MultiDex", "install " + context.getPackageName());
    }
}
