package app.itemsettings;

/**
 * How the item loader asks the server for items by id: at most {@link #batchSize} ids per request.
 */
public final class ItemLoaderSettings {

    public static final int DEFAULT_BATCH_SIZE = 100;

    public final int batchSize;

    public ItemLoaderSettings() {
        this(DEFAULT_BATCH_SIZE);
    }

    public ItemLoaderSettings(int batchSize) {
        // A batch must hold at least one id; 0 and negative sizes fail at construction.
        if (batchSize <= 0) {
            throw new IllegalArgumentException("batchSize " + batchSize);
        }
        this.batchSize = batchSize;
    }
}
