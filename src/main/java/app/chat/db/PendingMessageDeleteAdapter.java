/*
 * Deletes the pendingMessages row whose id equals the given entity's id; Room's deletion adapter
 * calls bind for each entity and runs the statement, so only the id matters.
 */
package app.chat.db;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class PendingMessageDeleteAdapter extends EntityDeletionOrUpdateAdapter {

    public PendingMessageDeleteAdapter(RoomDatabase roomDatabase) {
        super(roomDatabase);
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, Object entity) {
        PendingMessageEntity e = (PendingMessageEntity) entity;
        statement.bindLong(1, e.id);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM `pendingMessages` WHERE `id` = ?";
    }
}
