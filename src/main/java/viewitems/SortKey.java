package viewitems;

import java.util.ArrayList;
import java.util.List;

import v4.SortItem;

/**
 * A meme template as the meme maker shows it: the grid lists these, the editor renders its
 * stickers ({@link #items}) and texts onto a canvas of {@link #width} x {@link #height}, and the
 * share intent carries its texts, tags and template id.
 */
public final class SortKey {

    public final int id;
    /** The id again, under the names the file-name builder and the language sort read it by. */
    public final int key;
    public final int index;
    public int flags;
    public long time;
    public String title;
    public String subtitle;
    public String thumbnail;
    /** Internal type 1..4, mapped from the API type 0..3. */
    public int type;
    public ArrayList<String> tags;
    /** Stickers (and text slots) in drawing order; never null once mapped. */
    public ArrayList<SortItem> items;
    public ArrayList textItems;
    /** Tap regions of the image, as fractions of its size. */
    public List regions = new ArrayList();
    public String extra;
    public int width;
    public int height;
    /** Whether the app logo is drawn onto the rendered image. */
    public boolean drawLogo;
    /** Template the meme was made from; 0 or below means none. */
    public int templateId;

    public SortKey(int id) {
        this.id = id;
        // key and index always equal id. All three are final, so a different id needs a new
        // instance.
        this.key = id;
        this.index = id;
    }
}
