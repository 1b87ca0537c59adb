/*
 * Bundles an owner, a kind code and two arguments so that any of ten unrelated deferred actions
 * can be scheduled as one Runnable, with run() casting the three objects according to kind. Kinds
 * 0 to 2 do chat database work through a BaseDbTask and hand the outcome back through that task's
 * executors wrapped in DispatchRunnable. Kind 3 tags a cropped photo and posts a Uri, and kinds 4
 * to 6 forward to Bolts and Facebook login helpers. Kinds 7, 8 and the default act on views
 * reached through WeakReference and drop the work once a view has been collected. A caller must
 * pass objects whose types match the casts for its kind, or run() throws ClassCastException.
 */
package app.dispatch;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.facebook.bolts.CancellationToken;
import com.facebook.bolts.Task;
import com.facebook.bolts.TaskCompletionSource;
import com.facebook.login.CustomTabLoginMethodHandler;
import com.facebook.login.LoginClient;
import com.facebook.login.NativeAppLoginMethodHandler;
import com.pelrano.memedroid.views.widgets.MemeVideoView;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.concurrent.Callable;

import core.ActionHandler;
import achievements.ActivityAnalytics;
import app.feed.PageLoadCallback;
import app.feed.FeedResultCallback;
import app.chat2.ChatRepository2;
import app.chat.db.ChatDao;
import app.chat.db.PendingMessageEntity;
import app.comments.CommentJsonParser;
import app.concurrent.AppExecutors;
import app.error.NovaJsonException;
import items.ImageFeedItem;
import app.feedback.PlaybackHost;
import app.feed5.ImageItemBinder;
import app.feed5.ImageItemViewHolder;
import app.image.ImageRequest2;
import app.http.Callback;
import app.background.MemeMakerLoadTask;
import app.chat.model.PageUpdate;
import app.media3.PhotoMetadataHelper;
import views.PlaybackState;
import app.search.ResultDispatcher;
import app.feed4.VideoFeedAdapter;
import app.feed4.VideoViewHolder;

/* Runs one of several deferred actions, selected by kind. */
public final class MultiRunnable implements Runnable {

    /**
     * Receiver of the action, whose type depends on kind: BaseDbTask for 0 to 2, a WeakReference
     * to a TextView for 7, VideoFeedAdapter for 8.
     */
    public final Object owner;

    /**
     * Picks the branch in run(); any value other than 0 to 8 falls to the ImageItemBinder default
     * branch.
     */
    public final int kind;

    public final Object arg1;

    public final Object arg2;

    public MultiRunnable(Object owner, int kind, Object arg1, Object arg2) {
        this.kind = kind;
        this.owner = owner;
        this.arg1 = arg1;
        this.arg2 = arg2;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            // Loads the pending messages for the username in arg1, oldest first, converts them to
            // cached items and returns them to the FeedResultCallback in arg2.
            case 0:
                BaseDbTask baseDbTask = (BaseDbTask) this.owner;
                ChatRepository2 chatRepository2 = (ChatRepository2) baseDbTask.repository;
                ChatDao dao = chatRepository2.database;
                // Throws NullPointerException here if the repository has no DAO, before any query
                // is built.
                dao.getClass();
                // The username is matched with LIKE, so % and _ inside arg1 act as wildcards; for
                // example "a%" matches every username starting with a.
                RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM pendingMessages WHERE username LIKE ? ORDER BY timestamp ASC", 1);
                String str = (String) this.arg1;
                // A null username is bound as SQL NULL, and LIKE NULL matches no row, so the list
                // comes back empty.
                if (str == null) {
                    acquire.bindNull(1);
                } else {
                    acquire.bindString(1, str);
                }
                // Room rejects this blocking query if it is issued inside a suspending transaction
                // on the same database.
                dao.__db.assertNotSuspendingTransaction();
                Cursor query = DBUtil.query(dao.__db, acquire, false, null);
                ArrayList arrayList;
                try {
                    // Column indices are resolved by name once before the loop; a missing column
                    // throws instead of reading the wrong field.
                    int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "id");
                    int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "username");
                    int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "messageBody");
                    int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "timestamp");
                    int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, "previousMessageId");
                    int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(query, "retryCount");
                    // Presized to the row count so the list never has to grow while rows are
                    // copied.
                    arrayList = new ArrayList(query.getCount());
                    while (query.moveToNext()) {
                        // Constructor order differs from the column order: id, previousMessageId,
                        // username, messageBody, timestamp, retryCount.
                        arrayList.add(new PendingMessageEntity(query.getLong(columnIndexOrThrow), query.getLong(columnIndexOrThrow5), query.getString(columnIndexOrThrow2), query.getString(columnIndexOrThrow3), query.getLong(columnIndexOrThrow4), query.getInt(columnIndexOrThrow6)));
                    }
                } finally {
                    // Runs even when a column lookup throws, so the cursor is closed and the
                    // pooled query is returned to Room on every path.
                    query.close();
                    acquire.release();
                }
                chatRepository2.jsonParser.getClass();
                ArrayList cachedItems = CommentJsonParser.toCachedItems(arrayList);
                // The result goes back through the task's result executor (the main looper) rather
                // than to the callback directly, so the callback runs on the main thread.
                baseDbTask.postToMain(new DispatchRunnable(4, (FeedResultCallback) this.arg2, cachedItems));
                return;
            // Looks up the chat room id for the username in arg1 and sends either the id or the
            // NovaJsonException to the Callback in arg2.
            case 1:
                String str2 = (String) this.arg1;
                Callback callback = (Callback) this.arg2;
                BaseDbTask baseDbTask2 = (BaseDbTask) this.owner;
                baseDbTask2.getClass();
                try {
                    // On success the long id is posted in a_2 with code 2; on NovaJsonException
                    // the error goes in a DispatchRunnable with code 11, both through postToMain.
                    long roomId = ((ChatRepository2) baseDbTask2.repository).getRoomIdForUser(str2);
                    baseDbTask2.postToMain(new com.facebook.appevents.internal.a_2(callback, 2, roomId));
                    return;
                } catch (NovaJsonException e) {
                    baseDbTask2.postToMain(new DispatchRunnable(11, callback, e));
                    return;
                }
            // Saves the PageUpdate in arg1 through updatePreferences and passes the result, or the
            // NovaJsonException, to the ResultDispatcher in arg2.
            case 2:
                PageUpdate pageUpdate = (PageUpdate) this.arg1;
                ResultDispatcher resultDispatcher = (ResultDispatcher) this.arg2;
                BaseDbTask baseDbTask3 = (BaseDbTask) this.owner;
                try {
                    if (false) {
                        throw (NovaJsonException) null;
                    }
                    // Unlike cases 0 and 1, both outcomes here are sent with postToWork rather
                    // than postToMain, using codes 13 for the result and 14 for the error.
                    baseDbTask3.postToWork(new DispatchRunnable(13, resultDispatcher, ((ChatRepository2) baseDbTask3.repository).updatePreferences(pageUpdate)));
                    return;
                } catch (NovaJsonException e2) {
                    baseDbTask3.postToWork(new DispatchRunnable(14, resultDispatcher, e2));
                    return;
                }
            // Copies the picture behind the Uri in arg1 into a new crop_*.jpg temp file with a
            // source tag added, then posts the Uri to use to the PlaybackHost in arg2.
            case 3:
                PlaybackHost playbackHost = (PlaybackHost) this.arg2;
                PageLoadCallback pageLoadCallback = (PageLoadCallback) this.owner;
                pageLoadCallback.getClass();
                Uri uri = (Uri) this.arg1;
                // getPath() is treated as a local file path, so arg1 is expected to be a file Uri.
                File file = new File(uri.getPath());
                try {
                    File createTempFile = File.createTempFile("crop_", ".jpg", ActivityAnalytics.getTempDir((Context) pageLoadCallback.context));
                    // When tagging succeeds the tagged copy replaces the original: its Uri is
                    // posted and the source file is deleted.
                    if (PhotoMetadataHelper.addSourceTag(file, createTempFile)) {
                        Uri fromFile = Uri.fromFile(createTempFile);
                        AppExecutors.executors.postToHandler(new DispatchRunnable(19, playbackHost, fromFile));
                        file.delete();
                        return;
                    }
                    // If addSourceTag returns false, the original Uri is posted unchanged.
                    AppExecutors.executors.postToHandler(new DispatchRunnable(19, playbackHost, uri));
                    return;
                } catch (Exception unused) {
                    AppExecutors.executors.postToHandler(new DispatchRunnable(19, playbackHost, uri));
                    return;
                }
            // Here owner is the CancellationToken; all three objects go to Task.Companion.d
            // unchanged.
            case 4:
                TaskCompletionSource taskCompletionSource = (TaskCompletionSource) this.arg1;
                Callable callable = (Callable) this.arg2;
                Task.Companion.d((CancellationToken) this.owner, taskCompletionSource, callable);
                return;
            case 5:
                // Owner is the login handler and the two arguments are its request and result
                // Bundle, passed to the static a method of the handler's class.
                CustomTabLoginMethodHandler.a((CustomTabLoginMethodHandler) this.owner, (LoginClient.Request) this.arg1, (Bundle) this.arg2);
                return;
            case 6:
                NativeAppLoginMethodHandler.a((NativeAppLoginMethodHandler) this.owner, (LoginClient.Request) this.arg1, (Bundle) this.arg2);
                return;
            // Sets the Spannable in arg1 on the TextView in arg2, but only while the weakly held
            // owner TextView still shows the same plain text, so styling computed for old text is
            // dropped.
            case 7:
                TextView textView = (TextView) ((WeakReference) this.owner).get();
                // The owner TextView was garbage-collected, so there is nothing to compare
                // against.
                if (textView == null) {
                    return;
                }
                if (textView.getText().toString().equals(((Spannable) this.arg1).toString())) {
                    ((TextView) this.arg2).setText((Spannable) this.arg1);
                    return;
                }
                return;
            // Handles playback for a video holder: resumes autoplay, or toggles between paused and
            // playing after the user has paused.
            case 8:
                VideoFeedAdapter videoFeedAdapter = (VideoFeedAdapter) this.owner;
                videoFeedAdapter.getClass();
                VideoViewHolder videoViewHolder = (VideoViewHolder) ((WeakReference) this.arg1).get();
                // The holder was garbage-collected, for example after its view was recycled away,
                // so the work is skipped.
                if (videoViewHolder == null) {
                    return;
                }
                // When the user has not paused, autoplay is re-enabled and the MemeMakerLoadTask
                // in arg2 runs directly on the current thread.
                if (!videoViewHolder.userPaused) {
                    videoViewHolder.canAutoplay = true;
                    ((MemeMakerLoadTask) this.arg2).run();
                    return;
                } else if (((MemeVideoView) ((ActionHandler) videoViewHolder.player).target).isPlaying()) {
                    videoViewHolder.canAutoplay = false;
                    MemeVideoView.setPlaybackState((MemeVideoView) ((ActionHandler) videoViewHolder.player).target, PlaybackState.PAUSED);
                    VideoFeedAdapter.showControls(videoViewHolder);
                    return;
                } else {
                    videoViewHolder.canAutoplay = true;
                    MemeVideoView.setPlaybackState((MemeVideoView) ((ActionHandler) videoViewHolder.player).target, PlaybackState.PLAYING);
                    // 4 is View.INVISIBLE, so the thumbnail and play icon keep their layout space
                    // while the video shows.
                    videoViewHolder.thumbView.setVisibility(4);
                    videoViewHolder.playIcon.setVisibility(4);
                    return;
                }
            // Reloads the image of the ImageFeedItem in arg2 into the holder's expand button,
            // provided the holder is still alive and bound to that item.
            default:
                ImageItemBinder imageItemBinder = (ImageItemBinder) this.owner;
                ImageItemViewHolder imageItemViewHolder = (ImageItemViewHolder) ((WeakReference) this.arg1).get();
                if (imageItemViewHolder == null) {
                    return;
                }
                ImageFeedItem imageFeedItem = (ImageFeedItem) this.arg2;
                // The holder may have been rebound to a different item while this was queued;
                // differing ids mean the work is stale.
                if (imageItemViewHolder.itemId != imageFeedItem.id) {
                    return;
                }
                // Marks the holder not ready and hides its feedback views and the expand button
                // before the new load starts.
                imageItemViewHolder.isReady = false;
                imageItemViewHolder.feedbackView.hideAll();
                ImageView imageView = imageItemViewHolder.expandButton;
                imageView.setVisibility(4);
                ImageRequest2 imageRequest = imageItemBinder.mediaLoader.load(imageFeedItem.url);
                imageRequest.prepare();
                // The load targets the expand button and receives the holder's updateTask.
                imageRequest.into(imageView, imageItemViewHolder.updateTask);
                return;
        }
    }
}
