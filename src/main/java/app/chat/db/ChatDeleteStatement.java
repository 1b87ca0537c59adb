/*
 * Supplies the SQL for Room shared statements that update or delete chat rows, choosing the text
 * by the code fixed at construction; Room compiles it on acquire and reuses it.
 */
package app.chat.db;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class ChatDeleteStatement extends SharedSQLiteStatement {

    public final int statementType;

    public ChatDeleteStatement(RoomDatabase roomDatabase, int type) {
        super(roomDatabase);
        this.statementType = type;
    }

    @Override
    public final String createQuery() {
        switch (statementType) {
            case 0: {
                return "UPDATE pendingMessages SET retryCount = retryCount + 1 WHERE id = ?";
            }
            case 1: {
                // Moves the room's last-message fields forward only: with a stored lastMessageId
                // of 40, a sixth parameter of 45 updates the row and 38 leaves it unchanged, so an
                // older message can't overwrite a newer one.
                return "UPDATE rooms SET lastMessageId = ?, lastMessageUserId=?,lastMessageBody=?, lastMessageTimestamp=?  WHERE id = ? AND lastMessageId<?";
            }
            case 2: {
                return "DELETE FROM rooms WHERE id = ?";
            }
            case 3: {
                return "DELETE FROM rooms";
            }
            case 4: {
                // Same forward-only guard for the read marker: the row changes only when the
                // stored lastReadMessageId is below the third parameter.
                return "UPDATE visitHistory SET lastReadMessageId = ? WHERE roomId = ? AND lastReadMessageId<?";
            }
            case 5: {
                return "DELETE FROM visitHistory WHERE roomId = ?";
            }
            case 6: {
                return "DELETE FROM visitHistory";
            }
            case 7: {
                return "DELETE FROM firstTimestamp";
            }
            case 8: {
                return "DELETE FROM messages WHERE roomId=?";
            }
            case 9: {
                return "DELETE FROM messages";
            }
            // Every code outside 0 to 9 reaches here; ChatDao passes 10.
            default: {
                return "DELETE FROM pendingMessages";
            }
        }
    }
}
