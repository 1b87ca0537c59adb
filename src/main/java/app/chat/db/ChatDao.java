/*
 * Gives the chat code its Room database access: the constructor builds one reusable statement
 * object per insert, update or delete, and each is selected by an integer code that
 * ChatInsertAdapter and ChatDeleteStatement turn into SQL. The clear methods run a shared
 * statement inside a transaction. The three read methods bind a room id and id bounds, map each
 * row to a MessageEntity and return at most 20 messages in ascending id order. All of them work on
 * the single database passed to the constructor and call assertNotSuspendingTransaction before
 * touching it.
 */
package app.chat.db;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.pelrano.memedroid.chat.ChatDatabase_Impl;

import java.util.ArrayList;

public final class ChatDao {

    /**
     * Database that every adapter and statement below is bound to; the read methods also query it
     * directly.
     */
    public final ChatDatabase_Impl __db;
    public final ChatInsertAdapter insertMessage;
    public final ChatInsertAdapter insertPendingMessage;
    public final ChatInsertAdapter insertRoom;
    public final ChatInsertAdapter insertVisitHistory;
    public final PendingMessageDeleteAdapter deletePendingMessage;
    public final ChatDeleteStatement deleteMessagesForRoom;
    public final ChatDeleteStatement deleteAllMessages;
    public final ChatDeleteStatement deleteAllPendingMessages;
    public final ChatDeleteStatement updateRoomLastMessage;
    public final ChatDeleteStatement deleteRoom;
    public final ChatDeleteStatement deleteAllRooms;
    public final ChatDeleteStatement updateVisitLastRead;
    public final ChatDeleteStatement deleteVisitHistory;
    public final ChatDeleteStatement deleteAllVisitHistory;
    public final ChatDeleteStatement markPendingRetry;
    public final ChatInsertAdapter insertFirstTimestamp;
    public final ChatDeleteStatement deleteAllFirstTimestamp;

    /**
     * Each integer code must match a case in the adapter's switch; insert code 4 and delete code
     * 10 reach the default branches, which hold the firstTimestamp insert and the delete of every
     * pending message.
     */
    public ChatDao(ChatDatabase_Impl db) {
        this.__db = db;
        insertMessage = new ChatInsertAdapter(db, 0);
        insertPendingMessage = new ChatInsertAdapter(db, 1);
        insertRoom = new ChatInsertAdapter(db, 2);
        insertVisitHistory = new ChatInsertAdapter(db, 3);
        insertFirstTimestamp = new ChatInsertAdapter(db, 4);
        deletePendingMessage = new PendingMessageDeleteAdapter(db);
        deleteMessagesForRoom = new ChatDeleteStatement(db, 8);
        deleteAllMessages = new ChatDeleteStatement(db, 9);
        deleteAllPendingMessages = new ChatDeleteStatement(db, 10);
        updateRoomLastMessage = new ChatDeleteStatement(db, 1);
        deleteRoom = new ChatDeleteStatement(db, 2);
        deleteAllRooms = new ChatDeleteStatement(db, 3);
        updateVisitLastRead = new ChatDeleteStatement(db, 4);
        deleteVisitHistory = new ChatDeleteStatement(db, 5);
        deleteAllVisitHistory = new ChatDeleteStatement(db, 6);
        markPendingRetry = new ChatDeleteStatement(db, 0);
        deleteAllFirstTimestamp = new ChatDeleteStatement(db, 7);
    }

    /**
     * Deletes every row of rooms. The statement is acquired before the transaction begins and
     * released in finally, so the shared compiled statement goes back for reuse even when the
     * delete throws; if it throws, setTransactionSuccessful is skipped and endTransaction rolls
     * the delete back.
     */
    public final void clearRooms() {
        RoomDatabase chatDatabase = this.__db;
        chatDatabase.assertNotSuspendingTransaction();
        SharedSQLiteStatement sharedStatement = deleteAllRooms;
        SupportSQLiteStatement supportSQLiteStatement = sharedStatement.acquire();
        chatDatabase.beginTransaction();
        try {
            supportSQLiteStatement.executeUpdateDelete();
            chatDatabase.setTransactionSuccessful();
        } finally {
            chatDatabase.endTransaction();
            sharedStatement.release(supportSQLiteStatement);
        }
    }

    /**
     * Same acquire, transaction and release order as clearRooms, applied to the messages table
     * only.
     */
    public final void clearMessages() {
        RoomDatabase chatDatabase = this.__db;
        chatDatabase.assertNotSuspendingTransaction();
        SharedSQLiteStatement sharedStatement = deleteAllMessages;
        SupportSQLiteStatement supportSQLiteStatement = sharedStatement.acquire();
        chatDatabase.beginTransaction();
        try {
            supportSQLiteStatement.executeUpdateDelete();
            chatDatabase.setTransactionSuccessful();
        } finally {
            chatDatabase.endTransaction();
            sharedStatement.release(supportSQLiteStatement);
        }
    }

    /**
     * Returns the newest 20 messages of a room, oldest first: the inner query sorts by id
     * descending and cuts at 20, and the outer one flips them back to ascending. With ids 1 to 50
     * in the room the result is ids 31 to 50; with 7 rows all 7 come back, and an unknown room
     * gives an empty list.
     */
    public final ArrayList getLatestMessages(long roomId) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM (SELECT * FROM messages WHERE roomId = ? ORDER BY id DESC LIMIT ?) sub ORDER BY id ASC", 2);
        query.bindLong(1, roomId);
        // The page size is bound as the second parameter; the other two reads use the same 20.
        query.bindLong(2, 20);
        RoomDatabase chatDatabase = this.__db;
        chatDatabase.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(chatDatabase, query, false, null);
        try {
            // Throws if the column is missing from the result, so a renamed column fails here
            // instead of reading a wrong index.
            int idColumn = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int roomIdColumn = CursorUtil.getColumnIndexOrThrow(cursor, "roomId");
            int userIdColumn = CursorUtil.getColumnIndexOrThrow(cursor, "userId");
            int messageBodyColumn = CursorUtil.getColumnIndexOrThrow(cursor, "messageBody");
            int timestampColumn = CursorUtil.getColumnIndexOrThrow(cursor, "timestamp");
            // Sized by the row count so the list does not grow while filling.
            ArrayList arrayList = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                long messageId = cursor.getLong(idColumn);
                long messageRoomId = cursor.getLong(roomIdColumn);
                long userId = cursor.getLong(userIdColumn);
                // A NULL body comes back as null and is stored in the entity as it is.
                String messageBody = cursor.getString(messageBodyColumn);
                long timestamp = cursor.getLong(timestampColumn);
                arrayList.add(new MessageEntity(messageId, messageRoomId, userId, messageBody, timestamp));
            }
            return arrayList;
        } finally {
            // The cursor is closed and the query released even when mapping throws; release
            // returns the query object to Room's pool, so it must not be used after this.
            cursor.close();
            query.release();
        }
    }

    /**
     * Pages backwards from beforeId, which the strict less-than excludes. For a room holding ids 1
     * to 50 and beforeId 31, the inner query takes 30 down to 11 and the method returns 11 to 30.
     * Passing the smallest id of the previous page each time walks to the start of the room, where
     * an empty list comes back.
     */
    public final ArrayList getMessagesBefore(long roomId, long beforeId) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM (SELECT * FROM messages WHERE roomId = ? AND id <? ORDER BY id DESC LIMIT ?) sub ORDER BY id ASC", 3);
        query.bindLong(1, roomId);
        query.bindLong(2, beforeId);
        query.bindLong(3, 20);
        RoomDatabase chatDatabase = this.__db;
        chatDatabase.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(chatDatabase, query, false, null);
        try {
            int idColumn = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int roomIdColumn = CursorUtil.getColumnIndexOrThrow(cursor, "roomId");
            int userIdColumn = CursorUtil.getColumnIndexOrThrow(cursor, "userId");
            int messageBodyColumn = CursorUtil.getColumnIndexOrThrow(cursor, "messageBody");
            int timestampColumn = CursorUtil.getColumnIndexOrThrow(cursor, "timestamp");
            ArrayList arrayList = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                long messageId = cursor.getLong(idColumn);
                long messageRoomId = cursor.getLong(roomIdColumn);
                long userId = cursor.getLong(userIdColumn);
                String messageBody = cursor.getString(messageBodyColumn);
                long timestamp = cursor.getLong(timestampColumn);
                arrayList.add(new MessageEntity(messageId, messageRoomId, userId, messageBody, timestamp));
            }
            return arrayList;
        } finally {
            cursor.close();
            query.release();
        }
    }

    /**
     * Keeps the 20 lowest ids above afterId, the ones that come right after it, so when more
     * than 20 newer messages exist, the rest are left for the next page.
     */
    public final ArrayList getMessagesAfter(long roomId, long afterId) {
        // Unlike the two reads above, the inner query already sorts ascending, so for afterId 10
        // over ids 1 to 50 it returns 11 to 30; the row whose id equals afterId is excluded.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM (SELECT * FROM messages WHERE roomId = ? AND id >? ORDER BY id ASC LIMIT ?) sub ORDER BY id ASC", 3);
        query.bindLong(1, roomId);
        query.bindLong(2, afterId);
        query.bindLong(3, 20);
        RoomDatabase chatDatabase = this.__db;
        chatDatabase.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(chatDatabase, query, false, null);
        try {
            int idColumn = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int roomIdColumn = CursorUtil.getColumnIndexOrThrow(cursor, "roomId");
            int userIdColumn = CursorUtil.getColumnIndexOrThrow(cursor, "userId");
            int messageBodyColumn = CursorUtil.getColumnIndexOrThrow(cursor, "messageBody");
            int timestampColumn = CursorUtil.getColumnIndexOrThrow(cursor, "timestamp");
            ArrayList arrayList = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                long messageId = cursor.getLong(idColumn);
                long messageRoomId = cursor.getLong(roomIdColumn);
                long userId = cursor.getLong(userIdColumn);
                String messageBody = cursor.getString(messageBodyColumn);
                long timestamp = cursor.getLong(timestampColumn);
                arrayList.add(new MessageEntity(messageId, messageRoomId, userId, messageBody, timestamp));
            }
            return arrayList;
        } finally {
            cursor.close();
            query.release();
        }
    }
}
