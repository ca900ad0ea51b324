// Stand-in for androidx.activity's ActivityResultLauncher (an AAR, not on a Maven class path); the
// androidx.fragment.app.Fragment stand-in creates it.
package androidx.activity.result;

public abstract class ActivityResultLauncher<I> {
    public abstract void launch(I input);

    public abstract void unregister();
}
