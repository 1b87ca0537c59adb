/*
 * Holds three untyped values and reads them according to the callback interface it is called
 * through. As a ResultCallback2, they are a send result, the room key and the sent message, and
 * each listener's presenter is updated. A matching feed presenter records the message id, prunes
 * an extra history item and refetches. A comment presenter requests a room reload that runs
 * through a kind 7 DispatchRunnable and comes back through a BoundTask. As a critical section or
 * task continuation, it forwards the three values unchanged to DefaultScheduler.a or
 * CrashlyticsTasks.a.
 */
package app.dispatch;

import app.callback3.ResultCallback2;
import app.chat.conversation.CommentListPresenter;
import app.feed.FeedPresenter;
import app.feed.FeedView;
import app.feed.HistoryItem;
import app.feed.FeedListFragment;
import app.chat.model.Message2;
import app.model.RoomKey;
import app.messages.SendMessageResult;

import com.google.android.datatransport.runtime.EventInternal;
import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.scheduling.DefaultScheduler;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;
import com.google.android.gms.tasks.CancellationTokenSource;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.crashlytics.internal.concurrency.CrashlyticsTasks;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.atomic.AtomicBoolean;

public final class ContinuationTask implements ResultCallback2, SynchronizationGuard.CriticalSection, Continuation {
    /**
     * The meaning of each field depends on the interface method used; each method applies its own
     * casts.
     */
    public final Object first;
    public final Object second;
    public final Object third;

    public ContinuationTask(final Object first, final Object second, final Object third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final void onResult3(final ChangeListener listener) {
        // Uses the room of the first sent message. An empty messages list throws
        // IndexOutOfBoundsException.
        final long timestamp = ((ArrayList<Message2>)((SendMessageResult)this.first).messages).get(0).roomId;
        final RoomKey roomKey = (RoomKey)this.second;
        final Message2 message2 = (Message2)this.third;
        final String userName = roomKey.userName;
        // Kind 0 listeners ignore the event; kind 1 owns a FeedPresenter; any other kind is taken
        // to own a CommentListPresenter.
        switch (listener.kind) {
            case 0: {
                break;
            }
            case 1: {
                final FeedPresenter feedPresenter = (FeedPresenter)listener.owner;
                // Either a cursor equal to that room or a matching account name, compared
                // case-insensitively, is enough.
                if (feedPresenter.cursor == timestamp || feedPresenter.accountName.equalsIgnoreCase(userName)) {
                    // The cursor only moves to the room when the end of the list has been reached
                    // (the room had no id yet).
                    if (feedPresenter.isEndReached()) {
                        feedPresenter.cursor = timestamp;
                    }
                    // Set whenever the room matches, even when the cursor is left unchanged.
                    feedPresenter.scrollToTopPending = true;
                    final FeedView view = feedPresenter.view;
                    final long roomId = roomKey.roomId;
                    final long id = message2.id;
                    ((FeedListFragment)view).adapter.messageIds.put(roomId, id);
                    // Removes at most one extra item for this room, because the loop stops at the
                    // first id match.
                    final Iterator iterator = feedPresenter.extraItems.iterator();
                    while (iterator.hasNext()) {
                        if (((HistoryItem)iterator.next()).id == roomKey.roomId) {
                            iterator.remove();
                            break;
                        }
                    }
                    // Runs last, after the cursor, the id map and the extra items are updated, so
                    // the fetch sees the new state.
                    feedPresenter.fetchPage(true, null);
                }
                break;
            }
            default: {
                final CommentListPresenter commentListPresenter = (CommentListPresenter)listener.owner;
                // A room the presenter already knows requests pendingAction 1 and a reload with
                // true; an unknown room requests 2 with false. A higher pending value wins and the
                // request is dropped: pending 2 blocks a request for 1, but pending 1 is
                // overwritten by 2.
                if (commentListPresenter.itemsById.containsKey(timestamp)) {
                    final int pendingAction = commentListPresenter.pendingAction;
                    if (1 < pendingAction) {
                        return;
                    }
                    commentListPresenter.pendingAction = 1;
                    // When detached, the request stays recorded in pendingAction only; when
                    // attached, it is posted at once and pendingAction is reset to 0.
                    if (commentListPresenter.attached) {
                        commentListPresenter.queue.getClass();
                        // The queue serves as the DbTask of the kind 7 runnable, which loads rooms
                        // and posts them back as kind 10 to this BoundTask; its onResult merges
                        // them into the presenter, then runs the ScheduledAction.
                        commentListPresenter.queue.postToWork(new DispatchRunnable(7, commentListPresenter.queue, new BoundTask(1, commentListPresenter, new ScheduledAction(1, commentListPresenter, true))));
                        commentListPresenter.pendingAction = 0;
                    }
                }
                else {
                    final int pendingAction2 = commentListPresenter.pendingAction;
                    if (2 < pendingAction2) {
                        return;
                    }
                    commentListPresenter.pendingAction = 2;
                    if (commentListPresenter.attached) {
                        commentListPresenter.queue.getClass();
                        commentListPresenter.queue.postToWork(new DispatchRunnable(7, commentListPresenter.queue, new BoundTask(1, commentListPresenter, new ScheduledAction(1, commentListPresenter, false))));
                        commentListPresenter.pendingAction = 0;
                    }
                }
            }
        }
    }

    @Override
    public final Object execute() {
        // The three fields must be a DefaultScheduler, a TransportContext and an EventInternal;
        // the result of DefaultScheduler.a is returned as is.
        return DefaultScheduler.a((DefaultScheduler)this.first, (TransportContext)this.second, (EventInternal)this.third);
    }

    @Override
    public final Object then(final Task task) {
        // The completion source, flag and cancellation source go with the finished task to
        // CrashlyticsTasks.a, whose return value becomes the continuation's result.
        return CrashlyticsTasks.a((TaskCompletionSource)this.first, (AtomicBoolean)this.second, (CancellationTokenSource)this.third, task);
    }
}
