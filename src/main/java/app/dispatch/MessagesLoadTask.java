/*
 * Runnable that fetches messages later than offset from the owner's chat repository, up to limit
 * and honouring includeAll. It posts either the list (dispatch kind 3) or the ApiException (kind
 * 1) to callback through the owner's postToMain.
 */
package app.dispatch;

import app.error.ApiException;
import app.feed.PageLoadCallback;
import app.file.FileOrStreamDecoder;

import java.util.ArrayList;

public final class MessagesLoadTask implements Runnable {
    public final MessageDispatcher owner;
    public final long offset;
    public final long limit;
    public final boolean includeAll;
    public final PageLoadCallback callback;


    public MessagesLoadTask(MessageDispatcher owner, long offset, long limit, boolean includeAll, PageLoadCallback callback) {
        this.owner = owner;
        this.offset = offset;
        this.limit = limit;
        this.includeAll = includeAll;
        this.callback = callback;
    }

    @Override
    public final void run() {

        long offset = this.offset;
        long limit = this.limit;
        boolean includeAll = this.includeAll;
        PageLoadCallback callback = this.callback;
        MessageDispatcher owner = this.owner;
        owner.getClass();
        try {
            ArrayList laterMessages = owner.database.getLaterMessages(offset, limit, includeAll);
            owner.postToMain(new DispatchRunnable(3, callback, laterMessages));

        } catch (ApiException apiException) {
            owner.postToMain(
                    new DispatchRunnable(1, callback, apiException));

            // For an error the decoder accepts, local rows keyed by offset are also deleted
            // through the sender, after the error has been posted.
            if (FileOrStreamDecoder.isSupported(apiException)) {
                owner.sender.deleteMessageById(offset);
            }
        }
        return;
    }
}
