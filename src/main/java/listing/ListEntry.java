package listing;

/** One choice of a selectable list (e.g. a language or a category). */
public class ListEntry {
    public final String key;
    public final String label;
    /** True for the entry currently chosen; the list shows it checked. */
    public boolean selected;

    public ListEntry(String key, String label, boolean selected) {
        this.key = key;
        this.label = label;
        this.selected = selected;
    }

    @Override
    public String toString() {
        // Returns the label, so adapters that display toString() show the label.
        return label;
    }
}
