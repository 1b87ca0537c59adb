package o4;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import entries.ItemEntry;

/**
 * Reads a meme template back from the JSON form it travels in between screens (an intent
 * extra).
 */
public final class MemeParser {
    public final Gson gson;

    /** gson may be null for the default mapper. */
    public MemeParser(Gson gson) {
        this.gson = gson != null ? gson : new Gson();
    }

    /** The template, or null when the text is missing or isn't a template. */
    public ItemEntry parse(String json) {
        if (json == null) {
            return null;
        }
        try {
            // Malformed text or the wrong JSON shape throws JsonParseException, and that becomes
            // null instead of an exception.
            return gson.fromJson(json, ItemEntry.class);
        } catch (JsonParseException e) {
            return null;
        }
    }

    public String write(ItemEntry entry) {
        // parse() reads back what this writes, as long as the same gson is used.
        return gson.toJson(entry);
    }
}
