package app.chat2;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.callback3.AppSettings;
import app.chat.db.ChatDao;
import app.chat.db.RoomEntity;
import app.chat.db.VisitHistoryEntity;
import app.chat.model.Message2;
import app.chat.model.PageUpdate;
import app.chat.model.Room2;
import app.comments.CommentJsonParser;
import app.comments3.ApiResponse;
import app.error.ApiException;
import app.error.NovaJsonException;
import app.error.RequestException;
import app.http.HttpRequest;
import app.model.CommentList;
import app.rooms.Message;
import app.rooms.Room;
import history.HistoryRecord;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The chat data of the signed-in user: rooms, their last messages and read marks in the local
 * chat database, the last message id known per room in memory, and the chat service calls for
 * rooms and preferences.
 */
public final class ChatRepository2 {

    /** Last message id known per room (room id to message id) since the last cache clear. */
    public static final class Memory {
        /**
         * Guarded by synchronizing on the Memory instance, as every access in this class does.
         */
        public final HashMap<Long, Long> store = new HashMap<>();
    }

    public final ChatApi apiClient;
    public final MessageWriter cache;
    public final CommentJsonParser jsonParser;
    public final AppSettings settings;
    public final ChatDao database;
    public final Memory memory = new Memory();
    /** Newest room update time fetched from the server; 0 makes the next sync start over. */
    public long lastSyncTime;
    /** Bumped each time the chat caches are cleared (ChatCacheManager.clearCaches). */
    public int generation;

    public ChatRepository2(ChatApi apiClient, MessageWriter cache, CommentJsonParser jsonParser, AppSettings settings,
            ChatDao database) {
        this.apiClient = apiClient;
        this.cache = cache;
        this.jsonParser = jsonParser;
        this.settings = settings;
        this.database = database;
    }

    /** Id of the stored room named after the user (case-insensitive), or 0 when there is none. */
    public final long getRoomIdForUser(String username) {
        // With several matching rooms, LIMIT 1 returns any one of them. A null name binds NULL,
        // which matches no row, so the result is 0.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT id FROM rooms WHERE name = ? COLLATE NOCASE LIMIT 1", 1);
        if (username == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, username);
        }
        RoomDatabase db = this.database.__db;
        db.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(db, query, false, null);
        try {
            // 0 stands for "no room", so a room whose id is 0 cannot be told apart from a missing
            // one.
            return cursor.moveToFirst() ? cursor.getLong(0) : 0L;
        } finally {
            cursor.close();
            query.release();
        }
    }

    /** The larger of the id kept in memory and the room's stored last message id; 0 if unknown. */
    public final long getLastMessageId(long roomId) {
        long stored = 0L;
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT lastMessageId FROM rooms WHERE id = ?", 1);
        query.bindLong(1, roomId);
        RoomDatabase db = this.database.__db;
        db.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(db, query, false, null);
        try {
            if (cursor.moveToFirst()) {
                stored = cursor.getLong(0);
            }
        } finally {
            cursor.close();
            query.release();
        }
        // Memory can be ahead of the table (ids from getLaterMessages) or empty after a cache
        // clear; the max covers both cases. For example, stored 120 and memory 125 gives 125.
        synchronized (this.memory) {
            Long known = this.memory.store.get(roomId);
            return known != null ? Math.max(known, stored) : stored;
        }
    }

    /** Remembers messageId as the room's last message id; an older id never replaces a newer one. */
    public final void updateLastMessageId(long roomId, long messageId) {
        synchronized (this.memory) {
            Long known = this.memory.store.get(roomId);
            // The comparison is strict, so an equal id leaves the entry untouched.
            if (known == null || known < messageId) {
                this.memory.store.put(roomId, messageId);
            }
        }
    }

    /** Stores message as the room's last message, unless the room already has a newer one. */
    public final void updateMessage(long roomId, Message2 message) {
        RoomDatabase db = this.database.__db;
        db.assertNotSuspendingTransaction();
        // Parameters 1-4 are the new last-message columns, 5 is the room and 6 is the message id
        // again for the statement's comparison. The bind order must follow the statement's
        // placeholders.
        SharedSQLiteStatement statement = this.database.updateRoomLastMessage;
        // The acquired statement must be handed back through release in the finally below, or
        // later calls cannot reuse it.
        SupportSQLiteStatement acquire = statement.acquire();
        acquire.bindLong(1, message.id);
        acquire.bindLong(2, message.userId);
        if (message.body == null) {
            acquire.bindNull(3);
        } else {
            acquire.bindString(3, message.body);
        }
        acquire.bindLong(4, message.timestamp);
        acquire.bindLong(5, roomId);
        acquire.bindLong(6, message.id);
        db.beginTransaction();
        try {
            acquire.executeUpdateDelete();
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
            statement.release(acquire);
        }
        // Runs even when no row changed (an older message, or a room that is not stored).
        // updateLastMessageId still keeps the larger id.
        updateLastMessageId(roomId, message.id);
    }

    /** Records that the room was read up to lastReadMessageId; the mark only moves forward. */
    public final void updateVisitHistory(long roomId, long lastReadMessageId) {
        RoomDatabase db = this.database.__db;
        db.assertNotSuspendingTransaction();
        db.beginTransaction();
        try {
            // The insert covers a room with no mark yet, and the update below moves an existing
            // mark. They run in separate transactions, so a failure between them leaves only the
            // insert done.
            this.database.insertVisitHistory.insert(new VisitHistoryEntity(roomId, lastReadMessageId));
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        SharedSQLiteStatement statement = this.database.updateVisitLastRead;
        SupportSQLiteStatement acquire = statement.acquire();
        acquire.bindLong(1, lastReadMessageId);
        acquire.bindLong(2, roomId);
        // The read id is bound a second time for the statement's forward-only comparison.
        acquire.bindLong(3, lastReadMessageId);
        db.beginTransaction();
        try {
            acquire.executeUpdateDelete();
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
            statement.release(acquire);
        }
    }

    /** The stored rooms, most recently active first. */
    public final CommentList loadRooms() {
        // ownerId comes back as 0 and the read mark is not selected. For an empty table,
        // newestTimestamp keeps its initial value.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire(
                "SELECT id, name, imageThumb, lastMessageId, lastMessageUserId, lastMessageBody, lastMessageTimestamp, infoTimestamp FROM rooms ORDER BY lastMessageTimestamp DESC", 0);
        RoomDatabase db = this.database.__db;
        db.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(db, query, false, null);
        CommentList rooms = new CommentList();
        try {
            while (cursor.moveToNext()) {
                long id = cursor.getLong(0);
                Message2 last = new Message2(cursor.getLong(3), id, cursor.getLong(4), cursor.getString(5), cursor.getLong(6));
                rooms.add(new Room2(id, cursor.getString(1), cursor.getString(2), last, cursor.getLong(7), 0L));
                if (last.timestamp > rooms.newestTimestamp) {
                    rooms.setNewestTimestamp(last.timestamp);
                }
            }
        } finally {
            cursor.close();
            query.release();
        }
        return rooms;
    }

    /**
     * The stored rooms as the chat notification shows them (app.rooms.Room), most recently active
     * first: the other user, the last message and whether it is unseen (1 when it is newer than
     * the room's read mark in visitHistory, else 0).
     */
    public final CommentList loadLocal() {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire(
                "SELECT rooms.id, name, lastMessageUserId, lastMessageBody, lastMessageTimestamp, "
                        + "lastMessageId > IFNULL(visitHistory.lastReadMessageId, 0) FROM rooms "
                        + "LEFT JOIN visitHistory ON visitHistory.roomId = rooms.id ORDER BY lastMessageTimestamp DESC", 0);
        RoomDatabase db = this.database.__db;
        db.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(db, query, false, null);
        CommentList rooms = new CommentList();
        try {
            while (cursor.moveToNext()) {
                Room room = new Room();
                room.id = cursor.getLong(0);
                room.userName = cursor.getString(1);
                room.message = new Message(cursor.getLong(2), cursor.getString(3));
                // This is 0 or 1, not a number of messages.
                room.unseenCount = cursor.getInt(5);
                rooms.add(room);
                // The timestamp is only used to track the newest one; it is not copied into the
                // Room.
                if (cursor.getLong(4) > rooms.newestTimestamp) {
                    rooms.setNewestTimestamp(cursor.getLong(4));
                }
            }
        } finally {
            cursor.close();
            query.release();
        }
        return rooms;
    }

    /**
     * Fetches one page of rooms updated after since, stores them and returns them with the newest
     * update time seen.
     */
    public final CommentList fetchRooms(int page, int limit, long since) throws NovaJsonException {
        HttpRequest request = new HttpRequest(this.apiClient.url("get_rooms"));
        request.addParam("page", Integer.valueOf(page));
        request.addParam("limit", Integer.valueOf(limit));
        request.addParam("since", Long.valueOf(since));
        JSONObject root;
        try {
            ApiResponse response = this.apiClient.requestExecutor.execute(request);
            root = CommentJsonParser.checkResponse(response);
        } catch (RequestException e) {
            // A failed call (e.g. a token refresh without a session, 8008) leaves as the chat's
            // ApiException with the same code, the failure PageFetchTask posts to the lobby.
            throw e instanceof ApiException ? (ApiException) e : new ApiException(e.errorCode, e);
        }
        CommentList rooms = new CommentList();
        ArrayList entities = new ArrayList();
        try {
            JSONArray array = root.getJSONArray("rooms");
            for (int i = 0; i < array.length(); i++) {
                // Each parsed room must carry a lastMessage, because its fields are read below
                // without a check.
                Room2 room = ChatRepository.parseRoom(0L, array.getJSONObject(i));
                rooms.add(room);
                Message2 last = room.lastMessage;
                entities.add(new RoomEntity(room.id, room.name, room.thumbnailUrl, last.id, last.userId, last.body,
                        last.timestamp, room.infoTimestamp, 0L));
                if (last.timestamp > rooms.newestTimestamp) {
                    rooms.setNewestTimestamp(last.timestamp);
                }
            }
        } catch (JSONException e) {
            // A malformed page stores nothing, because the insert below is only reached after
            // every room has parsed.
            throw new ApiException(3018, e);
        }
        RoomDatabase db = this.database.__db;
        db.assertNotSuspendingTransaction();
        db.beginTransaction();
        try {
            // All rooms of the page are written in one transaction.
            this.database.insertRoom.insert(entities);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        // lastSyncTime never moves back, even if a page holds only older rooms.
        if (rooms.newestTimestamp > this.lastSyncTime) {
            this.lastSyncTime = rooms.newestTimestamp;
        }
        return rooms;
    }

    /** Who may send chat messages to the user, as the server holds it. */
    public final PageUpdate getPreferences() throws NovaJsonException {
        HttpRequest request = new HttpRequest(this.apiClient.url("get_preferences"));
        // This goes straight to the request executor, so a RequestException leaves as thrown, not
        // converted to the chat's ApiException.
        ApiResponse response = this.apiClient.requestExecutor.execute(request);
        return this.apiClient.serverConfig.fetchReceiveSettings(response);
    }

    /**
     * Sends the setting to the server (local 1, 3 and 2 become receive_from 0, 2 and 1) and returns
     * the setting the server answers with.
     */
    public final PageUpdate updatePreferences(PageUpdate update) throws NovaJsonException {
        // Any mode other than 1 or 3 is sent as 1, the same as 2. For example, mode 0 becomes
        // receive_from 1.
        int receiveFrom = update.mode == 1 ? 0 : (update.mode == 3 ? 2 : 1);
        HttpRequest request = new HttpRequest(this.apiClient.url("set_preferences"));
        request.method = "post";
        request.addParam("receive_from", Integer.valueOf(receiveFrom));
        ApiResponse response = this.apiClient.requestExecutor.execute(request);
        return this.apiClient.serverConfig.fetchReceiveSettings(response);
    }
    /**
     * The page of the room's messages older than beforeId (oldest first), as history records
     * (HistoryRecord).
     */
    public final ArrayList getPreviousMessages(long roomId, long beforeId) throws ApiException {
        HttpRequest request = new HttpRequest(this.apiClient.url("get_messages"));
        request.addParam("room_id", Long.valueOf(roomId));
        request.addParam("before_id", Long.valueOf(beforeId));
        return fetchMessages(request, roomId);
    }

    /**
     * The page of the room's messages newer than afterId (oldest first), as history records; with
     * includeAll the server is asked for every message of the room from there on. The newest id
     * received becomes the room's last known message id.
     */
    public final ArrayList getLaterMessages(long roomId, long afterId, boolean includeAll) throws ApiException {
        HttpRequest request = new HttpRequest(this.apiClient.url("get_messages"));
        request.addParam("room_id", Long.valueOf(roomId));
        request.addParam("after_id", Long.valueOf(afterId));
        request.addParam("include_all", Integer.valueOf(includeAll ? 1 : 0));
        ArrayList records = fetchMessages(request, roomId);
        // Records arrive oldest first, so the last one carries the newest id. An empty page leaves
        // the known id unchanged.
        if (!records.isEmpty()) {
            updateLastMessageId(roomId, ((HistoryRecord) records.get(records.size() - 1)).id);
        }
        return records;
    }

    /**
     * Runs a message page request of the room and reads its "messages" array (id, user_id, body,
     * date); each record's timestamp is the room, which a page's last record reports as read.
     */
    private ArrayList fetchMessages(HttpRequest request, long roomId) throws ApiException {
        // Goes through ChatApi.execute, so request failures arrive as ApiException.
        ApiResponse response = this.apiClient.execute(request);
        JSONObject root = CommentJsonParser.checkResponse(response);
        try {
            JSONArray array = root.getJSONArray("messages");
            ArrayList records = new ArrayList(array.length());
            for (int i = 0; i < array.length(); i++) {
                JSONObject json = array.getJSONObject(i);
                HistoryRecord record = new HistoryRecord(json.getLong("id"), json.getLong("user_id"),
                        json.getString("body"), json.isNull("date") ? null : json.optString("date", null));
                // This field holds the room id, not a time, so no time value may be read from it.
                record.timestamp = roomId;
                records.add(record);
            }
            return records;
        } catch (JSONException e) {
            throw new ApiException(3018, (Throwable) e);
        }
    }
}
