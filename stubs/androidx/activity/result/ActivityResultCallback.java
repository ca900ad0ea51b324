// Stand-in for androidx.activity's ActivityResultCallback (an AAR, not on a Maven class path).
package androidx.activity.result;

public interface ActivityResultCallback<O> {
    void onActivityResult(O result);
}
