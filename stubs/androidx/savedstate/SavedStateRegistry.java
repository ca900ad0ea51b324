// Stand-in for androidx.savedstate's SavedStateRegistry (an AAR, not on a Maven class path): only the provider
// interface that androidx.activity.b_2 implements.
package androidx.savedstate;

import android.os.Bundle;

public final class SavedStateRegistry {
    public interface SavedStateProvider {
        Bundle saveState();
    }
}
