/*
 * Keeps one shared component and rebuilds it, with a fresh client factory, whenever a caller
 * passes a different context.
 */
package playcore;

import android.content.Context;

import internal.Supplier;

/**
 * Holds the asset pack providers for the application context it was made for.
 */
public final class AssetPackComponent {

    private static AssetPackComponent instance;

    public final Context context;

    public final Supplier clientProvider;

    private AssetPackComponent(Context context) {
        this.context = context;
        this.clientProvider = new AssetPackClientFactory(context);
    }

    public static synchronized AssetPackComponent getInstance(Context context) {
        // Contexts are compared by reference, so alternating between two contexts drops the
        // previous factory and the client it made each time.
        if (instance == null || instance.context != context) {
            instance = new AssetPackComponent(context);
        }
        return instance;
    }
}
