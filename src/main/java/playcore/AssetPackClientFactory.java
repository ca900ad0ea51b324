package playcore;

import android.content.Context;

import internal.Supplier;
import oblanex.PackManagerClient;

/**
 * Gives the app's one AssetPackClient, made on the first get. Callers hold this class as the lock.
 */
public final class AssetPackClientFactory implements Supplier {

    public final Context context;

    private AssetPackClient client;

    public AssetPackClientFactory(Context context) {
        this.context = context;
    }

    @Override
    public Object get() {
        if (client == null) {
            client = new PackManagerClient(context);
        }
        return client;
    }
}
