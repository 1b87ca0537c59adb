package slim.layout;

/** An entry laid out by a section helper; value is the item's View. */
public class Item {
    /**
     * Typed as Object; callers cast it back to View.
     */
    public final Object value;

    public Item(Object value) {
        this.value = value;
    }
}
