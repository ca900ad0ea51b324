/*
 * Builds a LocalPackStorage rooted in the app's external files directory, resolving its
 * dependencies again on every get call. contextSource must itself be a ContextProvider, not merely
 * any Supplier. bundleSource is wrapped lazily with ProviderLazy.of, while the other suppliers are
 * called at once. A non-null name from nameSource places storage in a subdirectory of that name; a
 * null name uses the external files directory itself.
 */
package oblanex;

import android.content.Context;

import internal.ProviderLazy;
import internal.Supplier;

import java.io.File;

public final class AssetPackStorageFactory implements Supplier {

    public final Supplier nameSource;

    public final Supplier sizeSource;

    public final Supplier statusSource;

    public final Supplier contextSource;

    public final Supplier extrasSource;

    public final Supplier bundleSource;

    public final Supplier callbackSource;

    @Override
    public Object get() {
        String name = (String) nameSource.get();
        Object registry = sizeSource.get();
        Object tracker = statusSource.get();
        // The supplier object itself is cast, not its result, so a plain Supplier here throws
        // ClassCastException.
        Context context = ((ContextProvider) contextSource).provideContext();
        Object extras = extrasSource.get();
        ProviderLazy service = ProviderLazy.of(bundleSource);
        Object report = callbackSource.get();
        Object storageState = LocalPackStorage.sharedState;
        File file;
        // Example: a name of "packs" gives the packs subdirectory of the external files directory,
        // while null gives that directory unchanged.
        if (name != null) {
            File externalFilesDir = context.getExternalFilesDir(null);
            file = new File(externalFilesDir, name);
        } else {
            file = context.getExternalFilesDir(null);
        }
        return new LocalPackStorage(
                file,
                (PackRegistry) registry,
                (DownloadProgressTracker) tracker,
                context,
                (ExtrasHolder) extras,
                service,
                (ReportHolder) report
        );
    }

    public AssetPackStorageFactory(Supplier nameSource, Supplier sizeSource, Supplier statusSource, Supplier contextSource, Supplier extrasSource, Supplier bundleSource, Supplier callbackSource) {
        this.nameSource = nameSource;
        this.sizeSource = sizeSource;
        this.statusSource = statusSource;
        this.contextSource = contextSource;
        this.extrasSource = extrasSource;
        this.bundleSource = bundleSource;
        this.callbackSource = callbackSource;
    }
}
