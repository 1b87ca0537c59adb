/*
 * Turns JSON from a comments response into ItemData objects and then enriches them from a separate
 * item list. parseComment builds one comment at a time and returns null on malformed input.
 * applyItemDetails then indexes the items by id, drops comments whose item is absent, and fills in
 * each remaining comment's title and thumbnail URL, deriving a thumbnail from the item URL when
 * none is given.
 */
package app.comments2;

import app.ads2.ResponseUtils;
import model.ItemData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class CommentParser {

    /**
     * Neither static method reads it; CommentRepository reaches it through its parser.
     */
    public final ResponseUtils api;

    public CommentParser(ResponseUtils responseUtils) {
        this.api = responseUtils;
    }

    public static ItemData parseComment(JSONObject json) {
        ItemData comment = new ItemData();
        try {
            // id, timestamp and item_id use strict getters, so a missing or mistyped one throws
            // and the whole comment becomes null; the opt fields fall back to 0, an empty string
            // or true instead.
            comment.id = json.getInt("id");
            // The stored value is the raw timestamp times 1000, e.g. 1700 becomes 1700000.
            comment.timestamp = json.getLong("timestamp") * 1000;
            comment.votes = json.optInt("votes");
            comment.pvotes = json.optInt("pvotes");
            comment.text = json.optString("comment");
            comment.itemId = json.getLong("item_id");
            comment.available = json.optBoolean("is_available", true);
        } catch (JSONException ignored) {
            comment = null;
        }
        return comment;
    }

    // Fills in title and thumbnail from the matching item; comments without an item are removed.
    public static void applyItemDetails(ArrayList comments, JSONArray items) {
        String thumbnail;
        HashMap itemsById = new HashMap();
        for (int i = 0; i < items.length(); i++) {
            try {
                JSONObject json = items.getJSONObject(i);
                // Entries without a readable id are skipped, and a repeated id keeps the later
                // item.
                itemsById.put(json.getLong("id"), json);
            } catch (JSONException ignored) {
            }
        }
        Iterator it = comments.iterator();
        while (it.hasNext()) {
            ItemData itemData = (ItemData) it.next();
            JSONObject item = (JSONObject) itemsById.get(itemData.itemId);
            if (item == null) {
                it.remove();
            } else {
                String thumbnailUrl = null;
                itemData.title = item.isNull("title") ? null : item.optString("title", null);
                if (item.isNull("thumbnail")) {
                    if (!item.isNull("url")) {
                        String url = item.optString("url", null);
                        // Example: for a 20-character url whose last character 46 is at index 16,
                        // 20 - 16 = 4, so _thumb_s goes before the last four characters; a gap
                        // over 5, or no such character, keeps the url unchanged.
                        int lastIndexOf = url.lastIndexOf(46);
                        if (lastIndexOf == -1 || url.length() - lastIndexOf > 5) {
                            thumbnail = url;
                        } else {
                            StringBuilder builder = new StringBuilder(url.substring(0, lastIndexOf));
                            builder.append("_thumb_s");
                            builder.append(url.substring(lastIndexOf, url.length()));
                            thumbnail = builder.toString();
                        }
                        thumbnailUrl = thumbnail;
                    }
                } else {
                    thumbnailUrl = item.optString("thumbnail", null);
                }
                itemData.thumbnailUrl = thumbnailUrl;
            }
        }
    }
}
