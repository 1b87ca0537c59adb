/*
 * Turns JSON from the chat API into model objects, either from a checked server response or from
 * raw JSON objects and arrays. fetchReceiveSettings validates the response through
 * CommentJsonParser.checkResponse and maps one preference to a local setting. The static parsers
 * are independent of any instance. Each room is built with its last message embedded.
 */
package app.chat2;

import app.chat.model.Message2;
import app.chat.model.PageUpdate;
import app.chat.model.Room2;

import app.callback3.AppSettings;
import app.comments.CommentJsonParser;
import app.comments3.ApiResponse;
import app.error.NovaJsonException;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ChatRepository {

    public final CommentJsonParser apiClient;
    public final AppSettings localStore;

    public final PageUpdate fetchReceiveSettings(ApiResponse apiResponse) throws NovaJsonException {
        // Calling getClass() on a null apiClient throws a NullPointerException before the response
        // is touched.
        this.apiClient.getClass();
        JSONObject root = CommentJsonParser.checkResponse(apiResponse);

        try {
            // A missing "preferences" object or "receive_from" key throws JSONException, which is
            // rethrown below as NovaJsonException.
            int receiveFrom = root.getJSONObject("preferences").getInt("receive_from");
            // map the server's receive_from value (0, 2, other) to the local setting (1, 3, 2)
            int settings = 1;
            if (receiveFrom != 0) {
                settings = receiveFrom == 2 ? 3 : 2;
            }
            return new PageUpdate(settings);
        } catch (JSONException e) {
            // Any JSON lookup failure is wrapped with code 3018, so callers see one exception
            // type.
            throw new NovaJsonException(3018, e);
        }
    }
    public ChatRepository(CommentJsonParser commentJsonParser, AppSettings localStore) {
        // the formatter is created but not stored
        new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        this.apiClient = commentJsonParser;
        this.localStore = localStore;
    }

    /**
     * The whole list fails if any element is malformed, so no partial result is returned; an empty
     * array yields an empty list.
     */
    public static ArrayList parseMessages(JSONArray jsonArray) throws JSONException {
        ArrayList messages = new ArrayList(jsonArray.length());
        for (int i = 0; i < jsonArray.length(); i++) {
            messages.add(parseMessage(jsonArray.getJSONObject(i)));
        }
        return messages;
    }
    /**
     * Each of the five fields is required, and a missing or mistyped field throws JSONException.
     */
    public static Message2 parseMessage(JSONObject json) throws JSONException {
        long id = json.getLong("id");
        long roomId = json.getLong("room_id");
        long userId = json.getLong("user_id");
        String body = json.getString("body");
        long timestamp = json.getLong("timestamp");
        return new Message2(id, roomId, userId, body, timestamp);
    }
    public static Room2 parseRoom(long ownerId, JSONObject json) throws JSONException {
        long id = json.getLong("id");

        String name = json.getString("name");

        String thumbnailUrl = null;
        // isNull is true both when the key is absent and when it holds JSON null, so either case
        // leaves the thumbnail null.
        if (!json.isNull("image_thumbnail_url")) {
            thumbnailUrl = json.getString("image_thumbnail_url");
        }
        // The embedded last message takes the room's own id as its roomId and "update_timestamp"
        // as its timestamp; ownerId comes from the caller, not from the JSON.
        return new Room2(id, name, thumbnailUrl, new Message2(json.getLong("last_message_id"), id, json.getLong("last_message_user_id"), json.getString("last_message_body"), json.getLong("update_timestamp")), 0L, ownerId);
    }

}
