/*
 * Concrete Room database behind ChatDatabase. It builds the SQLite open helper from a delegate and
 * two schema identity hashes, lists the five table names for change tracking, can wipe every table
 * in one transaction, and lazily creates one ChatDao shared by all callers of chatDao.
 */
package com.pelrano.memedroid.chat;

import app.chat.db.ChatDao;

import app.chat.persistence.ChatDatabaseOpenHelperDelegate;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.Set;

public final class ChatDatabase_Impl extends ChatDatabase {
    /**
     * volatile lets the double-checked lock in chatDao publish a fully built DAO to other threads.
     */
    public volatile ChatDao _chatDao;

    @Override
    public final SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // RoomOpenHelper compares these identity hashes with the ones stored in the database file
        // to detect a schema mismatch.
        final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new ChatDatabaseOpenHelperDelegate(this), "6f0d5ba782840e1ba60fa723294bdc46", "77ce8bb78ee5f6974be87d02d65f0b76");
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(_openCallback).build();
        // The helper comes from the factory in the configuration, so whoever builds the
        // configuration decides the SQLite implementation.
        final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    @Override
    public final InvalidationTracker createInvalidationTracker() {
        HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        // The names must match the entity tables, because observers are notified by table name.
        // The empty maps mean there are no shadow tables or views.
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "messages","pendingMessages","rooms","visitHistory","firstTimestamp");
    }

    @Override
    public final void clearAllTables() {
        // This throws when called on the main thread.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // The five deletes share one transaction: if any of them throws,
            // setTransactionSuccessful is skipped and endTransaction rolls them all back.
            super.beginTransaction();
            _db.execSQL("DELETE FROM `messages`");
            _db.execSQL("DELETE FROM `pendingMessages`");
            _db.execSQL("DELETE FROM `rooms`");
            _db.execSQL("DELETE FROM `visitHistory`");
            _db.execSQL("DELETE FROM `firstTimestamp`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // The checkpoint and VACUUM run in finally, so they also run after a failed delete.
            // VACUUM is skipped while a transaction is still open, because SQLite rejects it
            // inside one.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public final ChatDao chatDao() {
        // A fast path without the lock. Inside the lock the second null check ensures two racing
        // threads create only one ChatDao.
        if (_chatDao != null) {
            return _chatDao;
        } else {
            synchronized(this) {
                if(_chatDao == null) {
                    _chatDao = new ChatDao(this);
                }
                return _chatDao;
            }
        }
    }
}
