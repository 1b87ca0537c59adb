/*
 * A BaseTask that carries the chat repository and the pending message sender for MessagesLoadTask
 * and UserLoadTask, which read through database and clean up through sender; the two executors go
 * to BaseTask.
 */
package app.dispatch;

import app.chat2.ChatRepository2;
import app.concurrent.MainThreadExecutor;
import app.file.FileOrStreamDecoder;
import app.task.BaseTask;
import app.threading.PostingExecutor;

public final class MessageDispatcher extends BaseTask {
    public final ChatRepository2 database;
    public final PendingMessageSender sender;

    public MessageDispatcher(MainThreadExecutor mainThreadExecutor, PostingExecutor postingExecutor, ChatRepository2 database, PendingMessageSender sender, FileOrStreamDecoder decoder) {
        super(mainThreadExecutor, postingExecutor);
        this.database = database;
        this.sender = sender;
    }
}
