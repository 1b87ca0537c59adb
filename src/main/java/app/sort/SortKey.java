package app.sort;

import java.util.ArrayList;
import java.util.List;

/**
 * A sort/section description that is sent to the server as JSON: its entries ({@link SortEntry})
 * and the users counted under it ({@link SortUser}).
 */
public final class SortKey {

    /**
     * Both lists start empty rather than null: entries holds SortEntry objects and users holds
     * SortUser objects.
     */
    public int id;
    /** Raw display mode, resolved through DisplayModeResolver when serialized. */
    public int mode;
    public String label;
    public int size;
    public String reference;
    public int flag;
    public String tag;
    public String name;
    public List entries = new ArrayList();
    public List users = new ArrayList();
}
