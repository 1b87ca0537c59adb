package app.emoticon;

import java.util.ArrayList;

/**
 * A versioned list of emoticon definitions (EmoticonData), as served by the emoticon endpoint and
 * kept in the local cache. items and emoticons name the same list.
 */
public final class EmoticonList {
    public final int version;
    public final ArrayList items;
    public final ArrayList emoticons;

    public EmoticonList(int version, ArrayList items) {
        this.version = version;
        // A null list becomes empty, so items and emoticons are never null and always the same
        // object.
        this.items = items != null ? items : new ArrayList();
        this.emoticons = this.items;
    }
}
