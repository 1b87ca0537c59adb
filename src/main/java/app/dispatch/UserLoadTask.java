/*
 * Runnable that fetches previous messages for offset and limit from the owner's chat repository.
 * It posts the list (dispatch kind 3) or the ApiException (kind 2) to the CallbackRouter through
 * postToMain.
 */
package app.dispatch;

import app.error.ApiException;
import app.file.FileOrStreamDecoder;
import app.settings.CallbackRouter;

import java.util.ArrayList;

public final class UserLoadTask implements Runnable {
    public final MessageDispatcher owner;
    public final long offset;
    public final long limit;
    public final CallbackRouter callback;

    public UserLoadTask(MessageDispatcher dispatcher, long j, long j2, CallbackRouter router) {
        this.owner = dispatcher;
        this.offset = j;
        this.limit = j2;
        this.callback = router;
    }

    @Override
    public final void run() {
        MessageDispatcher owner = this.owner;
        owner.getClass();
        try {
            ArrayList messages = owner.database.getPreviousMessages(this.offset, this.limit);
            owner.postToMain(new DispatchRunnable(3, this.callback, messages));
        } catch (ApiException apiException) {
            owner.postToMain(new DispatchRunnable(2, this.callback, apiException));
            // As in MessagesLoadTask, an error the decoder accepts also deletes local rows keyed
            // by offset through the sender.
            if (FileOrStreamDecoder.isSupported(apiException)) {
                owner.sender.deleteMessageById(this.offset);
            }
        }
    }
}
