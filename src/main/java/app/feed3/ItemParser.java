/*
 * Turns feed JSON into Item objects and back. parseResponse checks the response status and reads
 * the "items" array. parseItems maps each entry through parseItem, which picks an image or video
 * subtype from "type" and fills the shared fields with readItemFields. Entries of unknown type or
 * with bad fields are dropped, and writeItemFields writes the shared fields under the same key
 * names and units that readItemFields reads.
 */
package app.feed3;

import app.ads2.ResponseUtils;

import app.comments3.ApiResponse;

import app.error.NovaException;

import app.integrity.EnvironmentChecker;

import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ItemParser {
    public final ResponseUtils converter;
    public final EnvironmentChecker filter;

    public ItemParser(ResponseUtils responseUtils, EnvironmentChecker environmentChecker) {
        this.converter = responseUtils;
        this.filter = environmentChecker;
    }

    /**
     * Returns null for a missing key or JSON null; any other value goes through getString.
     */
    public static String getStringOrNull(JSONObject jSONObject, String str) throws JSONException {
        if (jSONObject.isNull(str)) {
            return null;
        }
        return jSONObject.getString(str);
    }

    public static ImageItem parseImageItem(JSONObject json) throws JSONException {
        ImageItem item = new ImageItem();
        readItemFields(item, json);
        item.url = getStringOrNull(json, "url");
        item.thumbnailUrl = getStringOrNull(json, "thumbnail");
        item.width = json.optInt("width", 0);
        item.height = json.optInt("height", 0);
        return item;
    }

    public static void readItemFields(Item item, JSONObject json) throws JSONException {
        item.id = json.optLong("id");
        item.uploader = getStringOrNull(json, "uploader");
        // The server timestamp is in seconds and is stored in milliseconds, e.g. 1500 becomes
        // 1500000.
        item.createdAt = json.optLong("timestamp") * 1000L;
        item.votes = json.optInt("votes");
        item.popularVotes = json.optInt("pvotes");
        String language = getStringOrNull(json, "language");
        if (language != null) {
            // Locale.US keeps lowercasing independent of the device locale, e.g. "IT" becomes "it"
            // rather than a dotless-i form under a Turkish locale.
            Locale locale = Locale.US;
            language = language.toLowerCase(locale);
        }
        item.language = language;
        item.title = getStringOrNull(json, "title");
        // Any positive number counts as true; missing keys read as 0 and so as false.
        item.visited = json.optInt("visited") > 0;
        item.voted = json.optInt("voted") > 0;
        // status and total_comments default to 1 and 0 when absent, and the status default matches
        // Item's constructor.
        item.status = json.optInt("status", 1);
        item.totalComments = json.optInt("total_comments", 0);
        JSONArray jSONArray = json.optJSONArray("tags");
        ArrayList<String> arrayList = new ArrayList<>();
        if (jSONArray != null) {
            for (int i = 0; i < jSONArray.length(); i++) {
                try {
                    arrayList.add(jSONArray.getString(i));
                } catch (JSONException ignored) {
                }
            }
        }
        item.tags = arrayList;
    }

    public static Item parseItem(JSONObject json) {
        try {
            // A missing type is treated as 1; types 2 and 3 both parse as video and differ only in
            // hasSound being set for 2; any other type or a JSONException yields null.
            int type = json.optInt("type", 1);
            switch (type) {
                case 1:
                    return parseImageItem(json);
                case 2:
                    VideoItem item = parseVideoItem(json);
                    item.hasSound = true;
                    return item;
                case 3:
                    return parseVideoItem(json);
                default:
                    return null;
            }
        } catch (JSONException e) {
            return null;
        }
    }

    public static VideoItem parseVideoItem(JSONObject json) throws JSONException {
        VideoItem item = new VideoItem();
        readItemFields(item, json);
        item.url = getStringOrNull(json, "url");
        item.previewUrl = getStringOrNull(json, "preview");
        item.thumbnailUrl = getStringOrNull(json, "thumbnail");
        item.width = json.optInt("width", 0);
        item.height = json.optInt("height", 0);
        return item;
    }

    public static void writeItemFields(Item item, JSONObject json) throws JSONException {
        json.put("id", item.id);
        json.put("uploader", item.uploader);
        // Integer division drops sub-second precision, e.g. 1500999 ms is written as 1500.
        json.put("timestamp", item.createdAt / 1000L);
        json.put("votes", item.votes);
        json.put("pvotes", item.popularVotes);
        json.put("title", item.title);
        json.put("language", item.language);
        json.put("visited", item.visited ? 1 : 0);
        json.put("voted", item.voted ? 1 : 0);
        json.put("tags", new JSONArray(item.tags));
        // status is only written when it differs from 1, since readItemFields restores 1 when the
        // key is absent.
        if (item.status != 1) {
            json.put("status", item.status);
        }
    }

    public final ArrayList<Item> parseItems(JSONArray jsonArray) throws JSONException {
        // When a filter is set and reports invalid, every item is discarded and an empty list is
        // returned.
        if (this.filter != null && !this.filter.isValid()) {
            return new ArrayList<>();
        }
        ArrayList<Item> items = new ArrayList<>();
        for (int i = 0; i < jsonArray.length(); i++) {
            // getJSONObject throws for a non-object entry and aborts the whole array, while items
            // that parseItem rejects are just skipped.
            Item item = parseItem(jsonArray.getJSONObject(i));
            if (item != null) {
                items.add(item);
            }
        }
        return items;
    }

    public final ArrayList<Item> parseResponse(ApiResponse response) throws NovaException {
        this.converter.getClass();
        // A bad status is left to checkStatus before any JSON is read; a missing "items" array or
        // a malformed body becomes NovaException 3018.
        ResponseUtils.checkStatus(response);
        try {
            JSONObject body = ResponseUtils.getJsonBody(response);
            return parseItems(body.getJSONArray("items"));
        } catch (JSONException e) {
            e.printStackTrace();
            throw new NovaException(3018, null);
        }
    }
}
