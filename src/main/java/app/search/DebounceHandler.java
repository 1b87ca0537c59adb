/*
 * Runs deferred work on a looper for one of two owners, chosen once by messageType: a
 * SearchQueryWatcher or a TagSuggestionAdapter. Each message carries a version in arg1, and only a
 * message that matches the owner's current version acts. Older ones are dropped, which is what
 * turns the delay into a debounce.
 */
package app.search;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import app.tasks.FetchByKeyTask;

import com.zalvarex.memedroid.uploads.tags.TagSuggestionAdapter;

public final class DebounceHandler extends Handler {

    public final Object owner;
    public final int messageType;

    public DebounceHandler(Object owner, Looper looper, int messageType) {
        super(looper);
        this.messageType = messageType;
        this.owner = owner;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (messageType) {
            case 0: {
                // SearchQueryWatcher bumps queryVersion before every post, so a message left from
                // an earlier keystroke fails this check.
                if (msg.arg1 == ((SearchQueryWatcher) owner).queryVersion) {
                    ((SearchQueryWatcher) owner).notifyQueryChanged();
                }
                break;
            }
            default: {
                TagSuggestionAdapter owner = (TagSuggestionAdapter) this.owner;
                if (msg.arg1 == owner.requestId) {
                    String query = owner.lastQuery = (String) msg.obj;
                    FetchByKeyTask task = (FetchByKeyTask) owner.suggestionSource.get();
                    // The incremented counter goes into the dispatcher, so the fetch's result can
                    // be matched to this request.
                    int rowCount = ++owner.handledRequestId;
                    ResultDispatcher delegate = new ResultDispatcher(owner, rowCount, 7);
                    task.key = query;
                    task.value = delegate;
                    task.execute();
                }
                break;
            }
        }
    }
}
