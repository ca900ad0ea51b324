/*
 * Builds a new AssetPackManagerImpl on every get call. It takes one dependency from each of nine
 * suppliers and casts it to the type of the matching constructor parameter. Eight suppliers are
 * called right away; keysSource is only wrapped by ProviderLazy.of.
 */
package oblanex;

import internal.ProviderLazy;
import internal.Supplier;

public final class AssetPackManagerFactory implements Supplier {

    public final Supplier sessionSource;

    public final Supplier keysSource;

    public final Supplier cacheSource;

    public final Supplier fileSource;

    public final Supplier metadataSource;

    public final Supplier stateSource;

    public final Supplier reportSource;

    public final Supplier settingsSource;

    public final Supplier taskSource;

    @Override
    public Object get() {
        // Casts pair each supplier with the next constructor slot by position, so fileSource feeds
        // the CacheHolder slot and metadataSource the FileHandler slot. A supplier whose result
        // has the wrong type fails here with ClassCastException, not at construction.
        return new AssetPackManagerImpl(
                (Session) sessionSource.get(),
                ProviderLazy.of(keysSource),
                (KeyCache) cacheSource.get(),
                (CacheHolder) fileSource.get(),
                (FileHandler) metadataSource.get(),
                (MetadataHolder) stateSource.get(),
                (StateHolder) reportSource.get(),
                (SettingsHolder) settingsSource.get(),
                (TaskHolder) taskSource.get()
        );
    }

    /**
     * Only stores the suppliers; none of them is called until get runs.
     */
    public AssetPackManagerFactory(Supplier sessionSource, Supplier keysSource, Supplier cacheSource, Supplier fileSource, Supplier metadataSource, Supplier stateSource, Supplier reportSource, Supplier settingsSource, Supplier taskSource) {
        this.sessionSource = sessionSource;
        this.keysSource = keysSource;
        this.cacheSource = cacheSource;
        this.fileSource = fileSource;
        this.metadataSource = metadataSource;
        this.stateSource = stateSource;
        this.reportSource = reportSource;
        this.settingsSource = settingsSource;
        this.taskSource = taskSource;
    }
}
