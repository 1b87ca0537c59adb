/*
 * Wipes all cached chat data whenever the account listener fires. The constructor registers a
 * type-0 ClearCacheTask with the account manager, and that task calls clearCaches on run and on
 * cancel. clearCaches walks every registered StateHolder and clears its repository's memory, its
 * DAO tables and three more tables. It also removes a stored settings preference and bumps the
 * repository's generation. An empty holders set makes the call do nothing.
 */
package app.sync;

import app.util2.AccountController;
import app.account.AccountManager;
import app.chat2.ChatRepository2;
import app.chat.db.ChatDao;
import app.dispatch.PendingMessageSender;
import app.dispatch.StateHolder;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.HashSet;
import java.util.Iterator;

public final class ChatCacheManager {
    /**
     * A HashSet, so a holder added twice is cleared only once.
     */
    public final HashSet<StateHolder> holders;
    public final AccountController accountController;

    public ChatCacheManager(AccountController accountController) {
        this.holders = new HashSet<>();
        ClearCacheTask clearCacheTask = new ClearCacheTask(this, 0);
        this.accountController = accountController;
        ((AccountManager) accountController).addListener(clearCacheTask);
    }

    public static void clearCaches(ChatCacheManager chatCacheManager) {
        ((AccountManager) chatCacheManager.accountController).isLoggedIn();
        Iterator<StateHolder> it = chatCacheManager.holders.iterator();
        while (it.hasNext()) {
            PendingMessageSender pendingMessageSender = it.next().state;
            ChatRepository2 chatRepository = pendingMessageSender.repository;
            // Resetting the sync time to 0 makes the next sync start over from the beginning.
            chatRepository.lastSyncTime = 0L;
            chatRepository.memory.store.clear();
            ChatDao chatDao = chatRepository.database;
            chatDao.clearMessages();
            chatDao.clearRooms();
            RoomDatabase db = chatDao.__db;
            // Each delete runs in its own transaction. The finally block ends the transaction and
            // returns the shared statement even when the update throws.
            db.assertNotSuspendingTransaction();
            SharedSQLiteStatement sharedSQLiteStatement = chatDao.deleteAllFirstTimestamp;
            SupportSQLiteStatement acquire = sharedSQLiteStatement.acquire();
            db.beginTransaction();
            try {
                acquire.executeUpdateDelete();
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
                sharedSQLiteStatement.release(acquire);
            }
            db.assertNotSuspendingTransaction();
            SharedSQLiteStatement sharedSQLiteStatement2 = chatDao.deleteAllPendingMessages;
            SupportSQLiteStatement acquire2 = sharedSQLiteStatement2.acquire();
            db.beginTransaction();
            try {
                acquire2.executeUpdateDelete();
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
                sharedSQLiteStatement2.release(acquire2);
            }
            db.assertNotSuspendingTransaction();
            SharedSQLiteStatement sharedSQLiteStatement3 = chatDao.deleteAllVisitHistory;
            SupportSQLiteStatement acquire3 = sharedSQLiteStatement3.acquire();
            db.beginTransaction();
            try {
                acquire3.executeUpdateDelete();
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
                sharedSQLiteStatement3.release(acquire3);
            }
            pendingMessageSender.clock.prefs.edit().remove("chat_communication_settings").apply();
            // Bumped after the wipe so holders of an older generation value can tell their data
            // was cleared.
            pendingMessageSender.repository.generation++;
        }
    }
}
