/*
 * Turns chat entities into insert statements for Room's EntityInsertionAdapter: createQuery picks
 * the INSERT text by the code fixed at construction, and bind fills its placeholders from the
 * matching entity type. Both switches must agree case by case, because bind casts the entity to
 * the type for its code and numbers parameters in the order of the column list; another entity
 * type throws ClassCastException. Codes 0 to 3 cover messages, pending messages, rooms and visit
 * history, and any other code falls to firstTimestamp.
 */
package app.chat.db;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class ChatInsertAdapter extends EntityInsertionAdapter {

    public final int statementType;

    public ChatInsertAdapter(RoomDatabase roomDatabase, int type) {
        super(roomDatabase);
        this.statementType = type;
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, Object entity) {
        switch (statementType) {
            case 0: {
                MessageEntity e = (MessageEntity) entity;
                statement.bindLong(1, e.id);
                statement.bindLong(2, e.roomId);
                statement.bindLong(3, e.userId);
                String body = e.messageBody;
                // Null strings are written through bindNull; the same pattern repeats for every
                // String column below.
                if (body == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, body);
                }
                statement.bindLong(5, e.timestamp);
                return;
            }
            case 1: {
                // Fields are read by name here, so the entity constructor's different argument
                // order does not affect the column order.
                PendingMessageEntity e = (PendingMessageEntity) entity;
                statement.bindLong(1, e.id);
                String username = e.username;
                if (username == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, username);
                }
                String body = e.messageBody;
                if (body == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, body);
                }
                statement.bindLong(4, e.timestamp);
                statement.bindLong(5, e.previousMessageId);
                statement.bindLong(6, e.retryCount);
                return;
            }
            case 2: {
                RoomEntity e = (RoomEntity) entity;
                statement.bindLong(1, e.id);
                String name = e.name;
                if (name == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, name);
                }
                String imageThumb = e.imageThumb;
                if (imageThumb == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, imageThumb);
                }
                // The nine parameters follow the rooms column list in order, ending with
                // infoTimestamp and lastReadMessageId.
                statement.bindLong(4, e.lastMessageId);
                statement.bindLong(5, e.lastMessageUserId);
                String lastBody = e.lastMessageBody;
                if (lastBody == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, lastBody);
                }
                statement.bindLong(7, e.lastMessageTimestamp);
                statement.bindLong(8, e.infoTimestamp);
                statement.bindLong(9, e.lastReadMessageId);
                return;
            }
            case 3: {
                VisitHistoryEntity e = (VisitHistoryEntity) entity;
                statement.bindLong(1, e.roomId);
                statement.bindLong(2, e.lastReadMessageId);
                return;
            }
            default: {
                FirstTimestampEntity e = (FirstTimestampEntity) entity;
                // The firstTimestamp table keeps a single row whose id is always 1.
                statement.bindLong(1, 1);
                statement.bindLong(2, e.firstKnownTimestamp);
                return;
            }
        }
    }

    @Override
    public final String createQuery() {
        switch (statementType) {
            case 0: {
                // With OR REPLACE, a row that clashes with an existing key or unique value
                // replaces the old row instead of failing.
                return "INSERT OR REPLACE INTO `messages` (`id`,`roomId`,`userId`,`messageBody`,`timestamp`) VALUES (?,?,?,?,?)";
            }
            case 1: {
                // OR IGNORE leaves any conflicting stored row as it is, and nullif(?, 0) turns an
                // id of 0 into NULL.
                return "INSERT OR IGNORE INTO `pendingMessages` (`id`,`username`,`messageBody`,`timestamp`,`previousMessageId`,`retryCount`) VALUES (nullif(?, 0),?,?,?,?,?)";
            }
            case 2: {
                return "INSERT OR REPLACE INTO `rooms` (`id`,`name`,`imageThumb`,`lastMessageId`,`lastMessageUserId`,`lastMessageBody`,`lastMessageTimestamp`,`infoTimestamp`,`lastReadMessageId`) VALUES (?,?,?,?,?,?,?,?,?)";
            }
            case 3: {
                // Ignoring conflicts keeps an existing read marker; moving it forward is left to
                // the guarded UPDATE of ChatDeleteStatement code 4.
                return "INSERT OR IGNORE INTO `visitHistory` (`roomId`,`lastReadMessageId`) VALUES (?,?)";
            }
            default: {
                // With the id fixed by bind, a conflicting insert is ignored and the stored
                // firstKnownTimestamp stays.
                return "INSERT OR IGNORE INTO `firstTimestamp` (`id`,`firstKnownTimestamp`) VALUES (?,?)";
            }
        }
    }
}
