package app.search2;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.ads2.ResponseUtils;
import app.keys.CaseInsensitiveName;

/**
 * Reads the answers of the tag and user search endpoints. The response converter is required by
 * the repositories (they check it before parsing).
 */
public final class SearchParser {

    public final ResponseUtils converter;

    public SearchParser(ResponseUtils converter) {
        this.converter = converter;
    }

    /**
     * One name per entry of the tags array, in array order. An entry is the tag's name, or an
     * object with a "name" field; anything else throws JSONException.
     */
    public static ArrayList parseTags(JSONArray tags) throws JSONException {
        ArrayList result = new ArrayList(tags.length());
        for (int i = 0; i < tags.length(); i++) {
            Object entry = tags.get(i);
            String name;
            if (entry instanceof JSONObject) {
                name = ((JSONObject) entry).getString("name");
            } else if (entry instanceof String) {
                name = (String) entry;
            } else {
                throw new JSONException("Unexpected tag entry at " + i + ": " + entry);
            }
            result.add(new CaseInsensitiveName(name));
        }
        return result;
    }
}
