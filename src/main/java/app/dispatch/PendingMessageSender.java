/*
 * Sends locally queued chat messages and keeps the Room tables in step. flushPendingMessages reads
 * the pendingMessages table oldest first and hands each message to sendMessage. sendMessage tries
 * the recipient's known room through sendInRoom; it uses the send_message_to_user endpoint through
 * sendRemote when there is no room, or when the room call fails with an error the decoder accepts.
 * On success the message leaves the pending table, returned messages are cached and the room's
 * latest message is updated; failures are sorted by error code into skip-user, remove or retry.
 * Outcomes are posted as callbacks through postEvent, and the pending and flushing flags, guarded
 * by this, keep one flush loop running at a time.
 */
package app.dispatch;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.callback3.ResultCallback2;
import app.chat.db.ChatDao;
import app.chat.db.PendingMessageEntity;
import app.chat2.ChatApi;
import app.chat2.ChatRepository;
import app.chat2.ChatRepository2;
import app.sync.ChatCacheManager;
import app.comments.CommentJsonParser;
import app.comments3.ApiResponse;
import app.concurrent.MainThreadExecutor;
import app.error.ApiException;
import app.file.FileOrStreamDecoder;
import app.http.HttpRequest;
import app.language.LanguageState;
import app.chat.model.Message2;
import app.chat.cache.PendingMessage;
import app.messages.SendMessageResult;
import app.notification.ChatNotifier;
import app.threading.MainLooperExecutor;
import app.threading.PostingExecutor;
import app.util.CommonUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public final class PendingMessageSender {
    public final ChatRepository2 repository;
    public final ChatApi apiClient;
    public final PostingExecutor transactionRunner;
    public final ChatNotifier store;
    public final MainThreadExecutor accountStore;
    /**
     * Used here only for getClass() null checks; the error test itself is the static
     * FileOrStreamDecoder.isSupported.
     */
    public final FileOrStreamDecoder retryPolicy;
    /**
     * ChangeListener objects added and removed by DrawerVisibilityController.updateRegistration.
     */
    public final HashSet listeners = new HashSet();
    /**
     * Guarded by this: true while one thread is inside the flush loop.
     */
    public boolean flushing;
    public final HashSet observers = new HashSet();
    public final LanguageState clock;
    /**
     * Guarded by this: a flush was requested since the loop last read the table.
     */
    public boolean pending;

    public PendingMessageSender(
            ChatRepository2 repository,
            ChatApi apiClient,
            PostingExecutor transactionRunner,
            ChatNotifier store,
            MainThreadExecutor accountStore,
            ChatCacheManager job,
            FileOrStreamDecoder retryPolicy,
            LanguageState clock) {
        // The holder is registered in the cache manager's holders, so that manager keeps a
        // reference to this sender for its whole lifetime.
        StateHolder holder = new StateHolder(this);
        this.repository = repository;
        this.apiClient = apiClient;
        this.transactionRunner = transactionRunner;
        this.store = store;
        this.accountStore = accountStore;
        this.retryPolicy = retryPolicy;
        this.clock = clock;
        // The holder is added after every field is assigned, so the manager cannot reach a
        // half-built sender through it.
        job.holders.add(holder);
    }

    /**
     * Deletes local data bound to j in three independent transactions: first through the message
     * cache DAO's statement, then through the chat DAO's room and visit-history statements. It
     * then posts a KeyedRemoval(j) event. Callers pass either a room id (sendInRoom, sendMessage)
     * or, from the load tasks, a paging offset. If a later step throws, earlier deletions stay
     * committed.
     */
    public final void deleteMessageById(long j) {
        ChatRepository2 chatRepository2 = this.repository;
        ChatDao chatDao = chatRepository2.cache.messageDao;
        RoomDatabase roomDatabase = chatDao.__db;
        // Room rejects this blocking call while a suspending transaction is open on the thread.
        roomDatabase.assertNotSuspendingTransaction();
        SharedSQLiteStatement sharedSQLiteStatement = chatDao.deleteMessagesForRoom;
        SupportSQLiteStatement acquire = sharedSQLiteStatement.acquire();
        acquire.bindLong(1, j);
        roomDatabase.beginTransaction();
        try {
            acquire.executeUpdateDelete();
            roomDatabase.setTransactionSuccessful();
        } finally {
            roomDatabase.endTransaction();
            sharedSQLiteStatement.release(acquire);
        }
        ChatDao chatDao2 = chatRepository2.database;
        RoomDatabase roomDatabase2 = chatDao2.__db;
        roomDatabase2.assertNotSuspendingTransaction();
        SharedSQLiteStatement sharedSQLiteStatement2 = chatDao2.deleteRoom;
        SupportSQLiteStatement acquire2 = sharedSQLiteStatement2.acquire();
        acquire2.bindLong(1, j);
        roomDatabase2.beginTransaction();
        try {
            acquire2.executeUpdateDelete();
            roomDatabase2.setTransactionSuccessful();
        } finally {
            roomDatabase2.endTransaction();
            sharedSQLiteStatement2.release(acquire2);
        }
        RoomDatabase roomDatabase3 = chatDao2.__db;
        roomDatabase3.assertNotSuspendingTransaction();
        SharedSQLiteStatement sharedSQLiteStatement3 = chatDao2.deleteVisitHistory;
        SupportSQLiteStatement acquire3 = sharedSQLiteStatement3.acquire();
        acquire3.bindLong(1, j);
        roomDatabase3.beginTransaction();
        try {
            acquire3.executeUpdateDelete();
            roomDatabase3.setTransactionSuccessful();
        } finally {
            roomDatabase3.endTransaction();
            sharedSQLiteStatement3.release(acquire3);
        }
        postEvent(new KeyedRemoval(j));
    }

    /**
     * Sends every queued message, oldest first, and repeats whole passes until no new request
     * arrived during the last one. Sending happens on the calling thread; only outcome events go
     * through postEvent.
     */
    public final void flushPendingMessages() {
        // Any number of threads may call this. Only the one that finds flushing false runs the
        // loop; the rest set pending and return at once.
        synchronized (this) {
            this.pending = true;
            if (this.flushing) {
                return;
            }
            this.flushing = true;
        }
        // Lower-cased usernames to skip for the rest of this call. The set lives outside the pass
        // loop, so a user skipped in one pass stays skipped in later passes.
        HashSet hashSet = new HashSet();
        while (true) {
            // Cleared at the start of each pass: a flush request that arrives during the pass sets
            // it true again and forces another pass. Flushing ends under the same lock that finds
            // no request left, so no request can come in between unseen.
            synchronized (this) {
                if (!this.pending) {
                    this.flushing = false;
                    return;
                }
                this.pending = false;
            }
            ChatRepository2 chatRepository2 = this.repository;
            ChatDao chatDao = chatRepository2.database;
            chatDao.getClass();
            // The table is reread on each pass, so messages removed in the previous pass are not
            // sent again.
            RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM pendingMessages ORDER BY timestamp ASC", 0);
            RoomDatabase roomDatabase = chatDao.__db;
            roomDatabase.assertNotSuspendingTransaction();
            Cursor query = DBUtil.query(roomDatabase, acquire, false, null);
            ArrayList arrayList;
            try {
                int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "id");
                int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "username");
                int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "messageBody");
                int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "timestamp");
                int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, "previousMessageId");
                int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(query, "retryCount");
                arrayList = new ArrayList(query.getCount());
                while (query.moveToNext()) {
                    // The argument order is id, previousMessageId, username, messageBody,
                    // timestamp, retryCount, the same order upsertMessage uses to rebuild the
                    // entity.
                    arrayList.add(new PendingMessageEntity(query.getLong(columnIndexOrThrow), query.getLong(columnIndexOrThrow5), query.getString(columnIndexOrThrow2), query.getString(columnIndexOrThrow3), query.getLong(columnIndexOrThrow4), query.getInt(columnIndexOrThrow6)));
                }
            } finally {
                query.close();
                acquire.release();
            }
            chatRepository2.jsonParser.getClass();
            ArrayList<PendingMessage> cachedItems = (ArrayList<PendingMessage>) CommentJsonParser.toCachedItems(arrayList);
            for (PendingMessage outgoingMessage : cachedItems) {
                // Locale.US makes the lower-casing independent of the device language, so the same
                // name always maps to the same key.
                String lowerCase = outgoingMessage.username.toLowerCase(Locale.US);
                if (!hashSet.contains(lowerCase)) {
                    try {
                        sendMessage(outgoingMessage);
                    } catch (ApiException e) {
                        // Every send error is reported first, and then one outcome is chosen.
                        // Codes 8006, 8000 and 3018 leave the message queued and skip the user's
                        // later messages. Codes 70001 and 70002 remove the message and post a
                        // MultiCallback. Any other code goes through the retry check below.
                        postEvent(new BoundTask(0, outgoingMessage, e));
                        if (e.hasErrorCode(8006)) {
                            hashSet.add(lowerCase);
                        } else if (e.hasErrorCode(8000)) {
                            hashSet.add(lowerCase);
                        } else if (e.hasErrorCode(3018)) {
                            hashSet.add(lowerCase);
                        } else if (e.hasErrorCode(70001)) {
                            upsertMessage(outgoingMessage);
                            postEvent(new MultiCallback(outgoingMessage, 0));
                        } else if (e.hasErrorCode(70002)) {
                            upsertMessage(outgoingMessage);
                            postEvent(new MultiCallback(outgoingMessage, 0));
                        } else {
                            // Retries only while retryCount + 1 stays at or below 4 and the code
                            // is none of 4006, 4001, 7012 or 7013. Example: retryCount 3 gives 4,
                            // so the row is marked through markPendingRetry and kept; retryCount 4
                            // gives 5, so the message is removed and reported.
                            if (outgoingMessage.retryCount + 1 <= 4 && !e.hasErrorCode(4006) && !e.hasErrorCode(4001)) {
                                this.retryPolicy.getClass();
                                if (!e.hasErrorCode(7012) && !e.hasErrorCode(7013)) {
                                    ChatRepository2 chatRepository22 = this.repository;
                                    chatRepository22.getClass();
                                    long j = outgoingMessage.id;
                                    ChatDao chatDao2 = chatRepository22.database;
                                    RoomDatabase roomDatabase2 = chatDao2.__db;
                                    roomDatabase2.assertNotSuspendingTransaction();
                                    SharedSQLiteStatement sharedSQLiteStatement = chatDao2.markPendingRetry;
                                    SupportSQLiteStatement acquire2 = sharedSQLiteStatement.acquire();
                                    acquire2.bindLong(1, j);
                                    roomDatabase2.beginTransaction();
                                    try {
                                        acquire2.executeUpdateDelete();
                                        roomDatabase2.setTransactionSuccessful();
                                    } finally {
                                        roomDatabase2.endTransaction();
                                        sharedSQLiteStatement.release(acquire2);
                                    }
                                    // Kept for a later attempt; skip this user's other messages in this pass.
                                    hashSet.add(lowerCase);
                                    continue;
                                }
                            }
                            // Reached for errors that may not be retried, or once retries are used
                            // up.
                            upsertMessage(outgoingMessage);
                            postEvent(new MultiCallback(outgoingMessage, 0));
                        }
                    } catch (RuntimeException e) {
                        // A send that fails this way ends the flush, so a later request starts a
                        // new one rather than finding flushing still set.
                        synchronized (this) {
                            this.flushing = false;
                        }
                        throw e;
                    }
                }
            }
        }
    }

    /**
     * Events are delivered on the posting executor (the main looper), never on the calling thread.
     */
    public final void postEvent(ResultCallback2 resultCallback2) {
        ((MainLooperExecutor) this.transactionRunner).execute(
                new DispatchRunnable(
                        0,
                        (Object) this,
                        (Object) resultCallback2));
    }

    /**
     * Sends the body into room j and returns the server's result. The last-seen id sent along is
     * the larger of the stored last id for j and the message's previousMessageId; for example, a
     * stored 120 and a previous 118 sends 120.
     */
    public final SendMessageResult sendInRoom(PendingMessage outgoingMessage, long j)
            throws ApiException {
        ChatRepository2 chatRepository2 = this.repository;
        try {
            SendMessageResult sendMessage =
                    this.apiClient.sendMessage(
                            j,
                            outgoingMessage.messageBody,
                            Math.max(
                                    chatRepository2.getLastMessageId(j),
                                    outgoingMessage.previousMessageId));
            ArrayList arrayList = sendMessage.messages;
            // When several messages come back from different users, this returns before the stored
            // last id is updated. For example, user ids 5, 5, 7 return on the third message, while
            // 5, 5, 5 fall through and store the last message's id.
            if (arrayList.size() != 1) {
                Iterator it = arrayList.iterator();
                long j2 = -1;
                while (it.hasNext()) {
                    Message2 message = (Message2) it.next();
                    if (j2 != -1 && j2 != message.userId) {
                        return sendMessage;
                    }
                    j2 = message.userId;
                }
            }
            chatRepository2.updateLastMessageId(
                    j, ((Message2) arrayList.get(arrayList.size() - 1)).id);
            return sendMessage;
        } catch (ApiException apiException) {
            // Error 4006 deletes the room's local data before the same exception is rethrown; the
            // flush loop also never retries 4006.
            if (apiException.hasErrorCode(4006)) {
                deleteMessageById(j);
            }
            throw apiException;
        }
    }

    /**
     * Sends one pending message and, on success, removes it from the pending table, caches the
     * returned messages and posts a ContinuationTask. Any ApiException it lets through leaves the
     * row in place for flushPendingMessages to classify.
     */
    public final void sendMessage(PendingMessage outgoingMessage)
            throws ApiException {
        SendMessageResult sendRemote;
        boolean z;
        ChatRepository2 chatRepository2 = this.repository;
        long roomIdForUser = chatRepository2.getRoomIdForUser(outgoingMessage.username);
        // A positive room id is sent through sendInRoom; zero or negative goes to sendRemote by
        // username.
        if (roomIdForUser > 0) {
            try {
                sendRemote = sendInRoom(outgoingMessage, roomIdForUser);
                z = false;
            } catch (ApiException e) {
                this.retryPolicy.getClass();
                // Only errors the decoder accepts fall back to sendRemote; z then marks the old
                // room id for deletion below.
                if (!FileOrStreamDecoder.isSupported(e)) {
                    throw e;
                }
                z = true;
                sendRemote = sendRemote(outgoingMessage);
            }
        } else {
            sendRemote = sendRemote(outgoingMessage);
            z = false;
        }
        // The pending row is removed only after a send has succeeded, so every earlier exception
        // leaves it queued.
        upsertMessage(outgoingMessage);
        ArrayList arrayList = sendRemote.messages;
        long j = ((Message2) arrayList.get(0)).roomId;
        chatRepository2.cache.insertMessages(arrayList);
        if (!arrayList.isEmpty()) {
            chatRepository2.updateMessage(j, (Message2) CommonUtils.getFromEnd(1, arrayList));
        }
        Message2 message = (Message2) CommonUtils.getFromEnd(1, arrayList);
        // After a fallback, the old room's data is deleted; otherwise clearRequired deletes data
        // for the room of the first returned message.
        if (z) {
            deleteMessageById(roomIdForUser);
        } else if (sendRemote.clearRequired) {
            deleteMessageById(((Message2) arrayList.get(0)).roomId);
        }
        postEvent(new ContinuationTask(sendRemote, outgoingMessage, message));
    }

    /**
     * Posts the username and body to the chat server's send_message_to_user endpoint and parses
     * the returned message object. When the result reports a created room, it stores the last
     * message's id as that room's last id.
     */
    public final SendMessageResult sendRemote(PendingMessage outgoingMessage)
            throws ApiException {
        ChatApi chatApi = this.apiClient;
        HttpRequest httpRequest =
                new HttpRequest(chatApi.server.chatUrl().concat("send_message_to_user"));
        httpRequest.method = "post";
        httpRequest.addParam("username", outgoingMessage.username);
        httpRequest.addParam("message", outgoingMessage.messageBody);
        ApiResponse response = chatApi.execute(httpRequest);
        chatApi.serverConfig.apiClient.getClass();
        JSONObject checkResponse = CommentJsonParser.checkResponse(response);
        SendMessageResult sendMessageResult;
        ArrayList arrayList;
        try {
            // Parsing reads the message object; a response lacking room_created counts as true.
            sendMessageResult =
                    new SendMessageResult(
                            ChatRepository.parseMessage(
                                    checkResponse.getJSONObject("message")),
                            checkResponse.optBoolean("room_created", true));
            arrayList = sendMessageResult.messages;
        } catch (JSONException e) {
            // JSON errors become ApiException 3018, which the flush loop treats as a reason to
            // skip the user's remaining messages.
            throw new ApiException(3018, (Throwable) e);
        }
        if (sendMessageResult.roomCreated) {
            long j = ((Message2) CommonUtils.getFromEnd(1, arrayList)).roomId;
            long j2 = ((Message2) CommonUtils.getFromEnd(1, arrayList)).id;
            this.repository.updateLastMessageId(j, j2);
        }
        return sendMessageResult;
    }

    /**
     * Removes the message from the pending table in its own transaction through the pending
     * message delete adapter (by id).
     */
    public final void upsertMessage(PendingMessage outgoingMessage) {
        ChatRepository2 chatRepository2 = this.repository;
        chatRepository2.jsonParser.getClass();
        // The entity repeats every field of the message, in the order the flush loop's reader
        // uses.
        PendingMessageEntity[] entities = {
            new PendingMessageEntity(
                    outgoingMessage.id,
                    outgoingMessage.previousMessageId,
                    outgoingMessage.username,
                    outgoingMessage.messageBody,
                    outgoingMessage.timestamp,
                    outgoingMessage.retryCount)
        };
        ChatDao chatDao = chatRepository2.database;
        RoomDatabase roomDatabase = chatDao.__db;
        roomDatabase.assertNotSuspendingTransaction();
        // The deletion runs in its own transaction, so it commits or rolls back apart from other
        // writes.
        roomDatabase.beginTransaction();
        try {
            chatDao.deletePendingMessage.handleMultiple(entities);
            roomDatabase.setTransactionSuccessful();
        } finally {
            roomDatabase.endTransaction();
        }
    }
}
