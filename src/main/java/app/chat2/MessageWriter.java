/*
 * Converts Message2 models into MessageEntity rows and stores them through ChatDao in one Room
 * transaction. checkContiguous is a separate static check over entity lists that throws
 * MessageGapException on the first gap.
 */
package app.chat2;

import app.chat.model.Message2;

import app.chat.db.ChatDao;
import app.chat.db.MessageEntity;
import app.comments.CommentJsonParser;

import androidx.room.RoomDatabase;

import java.util.ArrayList;
import java.util.Iterator;

public final class MessageWriter {
    public final ChatDao messageDao;
    public final CommentJsonParser apiClient;
    public MessageWriter(ChatDao chatDao, CommentJsonParser commentJsonParser) {
        this.messageDao = chatDao;
        this.apiClient = commentJsonParser;
    }

    // throws when the ids are not consecutive
    public static void checkContiguous(ArrayList messageEntities) throws MessageGapException {
        // -1 marks that no id has been seen yet, so the first element is never compared; an empty
        // or one-element list returns without throwing.
        long previousId = -1;
        long id;
        Iterator it = messageEntities.iterator();
        while (true) {
            if (!it.hasNext()) {
                return;
            }
            id = ((MessageEntity) it.next()).id;
            // For example, ids 5, 6, 8 pass 6 but stop at 8 because 8 != 6 + 1; descending or
            // repeated ids also throw.
            if (previousId != -1 && id != previousId + 1) {
                break;
            } else {
                previousId = id;
            }
        }
        throw new MessageGapException();
    }
    public final void insertMessages(ArrayList<Message2> messages) {
        CommentJsonParser commentJsonParser = this.apiClient;
        commentJsonParser.getClass();
        // Entities keep the message order, one per input message.
        ArrayList entities = new ArrayList(messages.size());
        Iterator<Message2> it = messages.iterator();
        while (it.hasNext()) {
            Message2 next = it.next();
            entities.add(
                    new MessageEntity(next.id,
                            next.roomId,
                            next.userId,
                            next.body,
                            next.timestamp)
            );
        }
        ChatDao chatDao = this.messageDao;
        RoomDatabase roomDatabase = chatDao.__db;
        // Room rejects this blocking transaction when called from inside a suspending transaction.
        roomDatabase.assertNotSuspendingTransaction();
        roomDatabase.beginTransaction();
        try {
            // Without setTransactionSuccessful, endTransaction in the finally block rolls back, so
            // a failed insert leaves none of the batch stored.
            chatDao.insertMessage.insert(entities);
            roomDatabase.setTransactionSuccessful();
        } finally {
            roomDatabase.endTransaction();
        }
    }
}
