/*
 * Mutable record of a stored entry's timestamp, URL, texts and flags.
 */
package app.model2;

public final class StoredItem {

    public long timestamp;

    public String url;

    public String title;

    public String description;

    public boolean flagged;

    public boolean pinned;

}
