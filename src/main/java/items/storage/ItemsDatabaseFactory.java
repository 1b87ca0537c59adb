package items.storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import app.feed3.ImageItem;
import app.feed3.Item;
import app.feed3.ItemParser;
import app.feed3.VideoItem;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps lists of feed items on disk, by list key, so a feed can be shown again without the
 * network. Each list is stored as the JSON array the API uses, and read back with the
 * ItemParser.
 */
public class ItemsDatabaseFactory extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "item_lists.db";
    private static final int VERSION = 1;
    private static final String TABLE = "item_lists";

    public final Context context;
    public final ItemParser itemParser;

    public ItemsDatabaseFactory(Context context, ItemParser itemParser) {
        super(context, DATABASE_NAME, null, VERSION);
        this.context = context;
        this.itemParser = itemParser;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // list_key is the primary key, so each list has one row, which putList replaces.
        db.execSQL("CREATE TABLE " + TABLE
                + " (list_key TEXT PRIMARY KEY, items TEXT NOT NULL, saved_at INTEGER NOT NULL)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any version change recreates the table empty, and no stored list survives.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE);
        onCreate(db);
    }

    /** Stores the list under the key, replacing what was there. */
    public void putList(String key, List<Item> items) throws JSONException {
        // The whole list is converted before the write, so a JSONException leaves the stored row
        // unchanged.
        JSONArray array = new JSONArray();
        for (Item item : items) {
            array.put(toJson(item));
        }
        ContentValues values = new ContentValues();
        values.put("list_key", key);
        values.put("items", array.toString());
        // saved_at is wall-clock milliseconds, as returned by savedAt.
        values.put("saved_at", System.currentTimeMillis());
        // CONFLICT_REPLACE removes the old row for this key and inserts the new one.
        getWritableDatabase().insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /** The list stored under the key, or null when there is none (or it can't be read). */
    public ArrayList<Item> getList(String key) {
        Cursor cursor = getReadableDatabase().query(TABLE, new String[] {"items"}, "list_key = ?",
                new String[] {key}, null, null, null);
        try {
            // An unknown key returns null.
            if (!cursor.moveToFirst()) {
                return null;
            }
            // Text that doesn't parse as a JSON array of items also returns null, just like a
            // missing key. The row stays stored.
            return itemParser.parseItems(new JSONArray(cursor.getString(0)));
        } catch (JSONException e) {
            return null;
        } finally {
            // The cursor is closed on every path, including the early returns.
            cursor.close();
        }
    }

    /** When the list under the key was stored (ms), or 0. */
    public long savedAt(String key) {
        Cursor cursor = getReadableDatabase().query(TABLE, new String[] {"saved_at"}, "list_key = ?",
                new String[] {key}, null, null, null);
        try {
            // 0 means no row exists for the key.
            return cursor.moveToFirst() ? cursor.getLong(0) : 0L;
        } finally {
            cursor.close();
        }
    }

    public void removeList(String key) {
        getWritableDatabase().delete(TABLE, "list_key = ?", new String[] {key});
    }

    /** The item in the API's JSON form, as ItemParser.parseItem reads it. */
    static JSONObject toJson(Item item) throws JSONException {
        JSONObject json = new JSONObject();
        // The shared fields are written first, then the type-specific keys below.
        ItemParser.writeItemFields(item, json);
        if (item instanceof ImageItem) {
            ImageItem image = (ImageItem) item;
            json.put("type", 1);
            json.put("url", image.url);
            json.put("thumbnail", image.thumbnailUrl);
            json.put("width", image.width);
            json.put("height", image.height);
        } else if (item instanceof VideoItem) {
            VideoItem video = (VideoItem) item;
            // Type 1 is an image, 2 a video with sound and 3 one without. These codes must match
            // what ItemParser reads. Any other Item kind gets no type key.
            json.put("type", video.hasSound ? 2 : 3);
            json.put("url", video.url);
            json.put("preview", video.previewUrl);
            json.put("thumbnail", video.thumbnailUrl);
            json.put("width", video.width);
            json.put("height", video.height);
        }
        return json;
    }
}
