// Stand-in for androidx.fragment's FragmentActivity (an AAR, not on a Maven class path): the framework Activity
// does the work.
package androidx.fragment.app;

import android.app.Activity;

public class FragmentActivity extends Activity {
    public FragmentManager getSupportFragmentManager() {
        return new FragmentManager(getFragmentManager());
    }
}
