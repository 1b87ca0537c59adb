package app.media4;

import java.util.ArrayList;

/** Base media item with common fields shared across all media types */
public abstract class MediaItem {
    public long id;
    public String title;
    public int type;
    public long timestamp;
    public boolean visible;
    /**
     * New items start at version 1.
     */
    public int version = 1;
    public int flags;
    public String source;
    public StringPair extra;
    public int state;
    public ArrayList children = new ArrayList();
    public boolean selected;
}
