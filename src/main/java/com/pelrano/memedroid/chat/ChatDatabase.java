/*
 * Declares the Room chat database at schema version 23, with five entity tables and no exported
 * schema file. ChatDatabase_Impl supplies the concrete class, and callers reach the tables only
 * through chatDao.
 */
package com.pelrano.memedroid.chat;

import app.chat.db.ChatDao;
import app.chat.db.MessageEntity;
import app.chat.db.PendingMessageEntity;
import app.chat.db.RoomEntity;
import app.chat.db.VisitHistoryEntity;
import app.chat.db.FirstTimestampEntity;

import androidx.room.Database;
import androidx.room.RoomDatabase;

@Database(entities = {MessageEntity.class, PendingMessageEntity.class, RoomEntity.class, VisitHistoryEntity.class, FirstTimestampEntity.class}, version = 23, exportSchema = false)
public abstract class ChatDatabase extends RoomDatabase {
    public abstract ChatDao chatDao();
}
