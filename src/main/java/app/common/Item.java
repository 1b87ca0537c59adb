package app.common;

/**
 * A media file picked for upload: its Uri and whether it is a temporary copy (e.g. a compressed
 * video) that must be deleted once it is no longer used.
 */
public class Item {
    /** The file's Uri. */
    public final Object uri;
    /**
     * When true, the file must be deleted once it is no longer used.
     */
    public final boolean temporary;

    public Item(Object uri, boolean temporary) {
        this.uri = uri;
        this.temporary = temporary;
    }
}
