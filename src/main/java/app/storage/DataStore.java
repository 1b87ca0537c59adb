package app.storage;

/**
 * The app-wide cache store for downloaded media (videos), as the upload screens and the DI
 * switch receive it from AppComponent.getDataStore(). Its files live in {@link #storage}, whose
 * cacheHolder is the store's app.disk.DiskCache (MaintenanceTask deletes its old files).
 */
public class DataStore {
    /**
     * Set once; the store's files are reached only through storage.cacheHolder.
     */
    public final Storage storage;

    public DataStore(Storage storage) {
        this.storage = storage;
    }

    /** The on-disk part of the store. */
    public static final class Storage {
        /** The DiskCache holding the store's files. */
        public final Object cacheHolder;

        /**
         * cacheHolder is typed Object, so callers cast it back to the DiskCache.
         */
        public Storage(Object cacheHolder) {
            this.cacheHolder = cacheHolder;
        }
    }
}
