// Stand-in for androidx.lifecycle's SavedStateHandle (lifecycle-viewmodel-savedstate, an AAR): the static a() that
// androidx.activity.b_2 calls to save a handle's values; nothing here sets values, so the Bundle holds none.
package androidx.lifecycle;

import android.os.Bundle;
import android.util.Log;

public final class SavedStateHandle {
    /** Saves the handle's values into a new Bundle. */
    public static Bundle a(SavedStateHandle handle) {
        Log.d("SavedStateHandle", "saveState " + handle);
        return new Bundle();
    }
}
