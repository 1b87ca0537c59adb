package app.http;

import android.content.Intent;
import android.net.Uri;
import android.text.Editable;

import app.api.ApiError;
import app.background.FeedSyncTask;
import app.cache.FeedLoader;
import app.cache.FeedResultDispatcher;
import app.callback.ResultCallback2;
import app.chat.db.ChatDao;
import app.chat.db.PendingMessageEntity;
import app.chat.model.PageUpdate;
import app.chat2.ChatRepository2;
import app.comments.CommentJsonParser;
import app.comments3.ApiResponse;
import app.comments3.UiUpdater;
import app.comments4.PostLoader;
import app.error.NovaException;
import app.error.RequestException;
import app.error.ServerException;
import app.dispatch.BaseDbTask;
import app.feed.FeedPresenter;
import app.feed.HistoryItem;
import app.feedback.FeedbackController;
import app.feedback.FeedbackResult;
import app.imagepicker.ImagePickerCallback;
import app.lists.EmoticonList;
import app.media3.ItemList;
import app.notification2.FollowersLoader;
import app.presenter.HolderState;
import app.ralbera.IgnoredUserViewHolder;
import app.ralbera.RalbeRaFragment;
import app.settings.CallbackRouter;

import com.pelrano.memedroid.MemefactoryActivity;
import com.pelrano.memedroid.UploadActivity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;

import org.json.JSONObject;

import pages.Item;
import queue.ItemQueue;
import views.EmoticonKeyboardListener;

/**
 * Shared result listener; the kind passed to the constructor says whose results it handles and
 * how (R8 merged many small listeners into this class):
 * <ul>
 * <li>1: next page of a {@link FeedLoader};</li>
 * <li>4: message keyboard of the chat room ({@link RalbeRaFragment}): the typed message is sent;</li>
 * <li>7: room lookup started by a {@link FeedPresenter};</li>
 * <li>16: unfollow request, forwarded to the {@link CallbackRouter} it wraps;</li>
 * <li>17: user list of a {@link FollowersLoader}, handed to the loader's callback on its executor;</li>
 * <li>18: image picker of the meme factory screen;</li>
 * <li>22: comment page of a {@link PostLoader};</li>
 * <li>23: chat receive setting loaded for the settings screen;</li>
 * <li>24: moderation page of an {@link ItemQueue};</li>
 * <li>27: reload of the uploads screen ({@link FeedbackController});</li>
 * <li>28: count of new feed entries ({@link FeedSyncTask}), shown as the drawer badge;</li>
 * <li>6, 14, 19, 21, 26, 29 and {@link #Callback(int)}: holders only; callers read the owner back
 * from {@link #target} (also readable as {@link #data} and {@link #controller}), or keep a
 * listener set in {@link #items} / a view in {@link #searchView}.</li>
 * </ul>
 */
public final class Callback implements ResultCallback2, app.network.Callback, EmoticonKeyboardListener,
        ImagePickerCallback {

    /** Request code under which the meme factory screen gets the picker's result. */
    public static final int PICK_IMAGE_REQUEST = 200;

    /**
     * Fixed at construction. Result methods throw IllegalStateException for a kind they do not
     * handle, while onSubmit ignores such kinds.
     */
    public final int kind;

    /** The owner; callers read it under each of these names. */
    public Object target;
    public Object data;
    public Object controller;

    /** Listener set of the set-holder role. */
    public Object items;

    /** Search view of the user picker screen (kind 19). */
    public Object searchView;

    /**
     * The owner is stored under all three names so every reader gets the same object. items and
     * searchView stay null.
     */
    public Callback(Object owner, int kind) {
        this.kind = kind;
        this.target = owner;
        this.data = owner;
        this.controller = owner;
    }

    /**
     * Holder without owner: starts with an empty set that its users add listeners to and remove
     * them from.
     */
    public Callback(int kind) {
        this.kind = kind;
        // The set is also stored as target and data, so those readers get the set, while
        // controller stays null.
        HashSet set = new HashSet();
        this.target = set;
        this.data = set;
        this.items = set;
    }

    // ---- ResultCallback2 ----

    @Override
    public void onSuccess(Object result) {
        switch (this.kind) {
            case 1: {
                // A page under 40 items (the page size FeedLoader asks for) is the last one.
                ItemList page = (ItemList) result;
                ((FeedLoader) this.target).applyResult(new Item(page, page.size() < 40), 2);
                return;
            }
            case 17: {
                FollowersLoader loader = (FollowersLoader) this.target;
                // The result goes to the loader's executor, so the loader's callback runs there
                // rather than on the calling thread.
                loader.executor.execute(new FeedResultDispatcher(27, this, result));
                return;
            }
            case 22: {
                EmoticonList page = (EmoticonList) result;
                PostLoader loader = (PostLoader) this.target;
                loader.onPostsLoaded(page);
                // A page under 100 entries marks the end, so no further page is requested.
                loader.finished = page.users.size() < 100;
                // Cleared on both success and failure, so a next page can be requested afterwards.
                loader.loading = false;
                return;
            }
            case 24: {
                ItemQueue queue = (ItemQueue) this.target;
                Collection page = (Collection) result;
                // Checked before addAll, because after adding the list is no longer empty.
                boolean wasEmpty = queue.items.isEmpty();
                queue.items.addAll(page);
                // A successful page clears any error stored by an earlier failure.
                queue.error = null;
                // An empty page means the server has nothing more to moderate.
                if (page.isEmpty()) {
                    queue.finished = true;
                }
                queue.setLoading(false);
                // The shown item stays in place; only an empty screen is refreshed.
                if (wasEmpty) {
                    queue.showNext();
                }
                return;
            }
            case 27: {
                FeedbackController controller = (FeedbackController) this.target;
                // A reload replaces what the list shows, so the adapter is emptied first.
                controller.holder.adapter.itemsByKey.clear();
                controller.holder.adapter.sourceItems.clear();
                controller.holder.adapter.rebuildSections();
                FeedbackController.applyResult(controller, (FeedbackResult) result, true);
                return;
            }
            default:
                throw new IllegalStateException("Callback kind " + this.kind + " takes no result");
        }
    }

    @Override
    public void onFailure(Object error) {
        switch (this.kind) {
            case 1: {
                NovaException exception = (NovaException) error;
                // Any other NovaException is wrapped with its error code, so FeedLoader always
                // receives a RequestException.
                RequestException requestError = exception instanceof RequestException
                        ? (RequestException) exception
                        : new RequestException(exception.errorCode, exception);
                ((FeedLoader) this.target).onLoadFailed(requestError);
                return;
            }
            case 7:
                ((FeedPresenter) this.target).setLoading(false);
                return;
            case 17: {
                FollowersLoader loader = (FollowersLoader) this.target;
                loader.executor.execute(new FeedResultDispatcher(28, loader, error));
                return;
            }
            case 22: {
                PostLoader loader = (PostLoader) this.target;
                loader.showError(toApiError((NovaException) error));
                loader.loading = false;
                return;
            }
            case 23:
                // The setting keeps the value it shows; the next visit loads it again.
                return;
            default:
                // Kinds 24 and 27 are handled in onError. Any other kind throws there.
                onError((NovaException) error);
        }
    }

    /** Failure as delivered by the task executors (same handling as {@link #onFailure(Object)}). */
    public void onError(RequestException error) {
        switch (this.kind) {
            case 24: {
                ItemQueue queue = (ItemQueue) this.target;
                queue.error = toApiError(error);
                queue.setLoading(false);
                // With nothing left to show, showNext displays the stored error.
                if (queue.items.isEmpty()) {
                    queue.showNext();
                }
                return;
            }
            case 27:
                ((FeedbackController) this.target).idle = false;
                return;
            // These kinds all return inside onFailure, so forwarding there cannot loop back here.
            case 1:
            case 7:
            case 17:
            case 22:
            case 23:
                onFailure(error);
                return;
            default:
                throw new IllegalStateException("Callback kind " + this.kind + " takes no error", error);
        }
    }

    /**
     * Value loaded from the chat database: kind 7 the id of the room with the presenter's user
     * (0 when there is none), kind 23 the chat receive setting.
     */
    public void onResult(Object value) {
        if (this.kind == 7) {
            // The room's messages load from its id; without a room only the messages still
            // waiting to be sent show (-1, the end reached).
            FeedPresenter presenter = (FeedPresenter) this.target;
            // The value must be a non-null Long, or unboxing throws. A room id of 0 or below
            // becomes cursor -1.
            long roomId = (Long) value;
            presenter.cursor = roomId > 0 ? roomId : -1;
            presenter.refreshFeed();
            return;
        }
        if (this.kind != 23) {
            throw new IllegalStateException("Callback kind " + this.kind + " takes no value");
        }
        PageUpdate update = (PageUpdate) value;
        ((HolderState) this.target).mode = update.mode;
    }

    // ---- app.network.Callback (HTTP request listener) ----

    @Override
    public void onSuccess2(HttpRequest request, ApiResponse response) {
        switch (this.kind) {
            case 16:
                ((CallbackRouter) this.target).onComplete();
                return;
            case 28: {
                FeedSyncTask task = (FeedSyncTask) this.target;
                try {
                    // Both parses may throw ServerException, which is caught below. A missing
                    // "entry_count" gives 0 through optInt.
                    JSONObject json = CommentJsonParser.toJsonObject(response);
                    task.onEntries = CommentJsonParser.parseCounts(response);
                    int count = json.optInt("entry_count");
                    // The badge is a view, so it is updated on the main thread.
                    task.scheduler.execute(new UiUpdater(this, count, 1));
                } catch (ServerException e) {
                    // An unreadable reply leaves the badge as it is; the next sync asks again.
                }
                return;
            }
            default:
                throw new IllegalStateException("Callback kind " + this.kind + " sends no request");
        }
    }

    @Override
    public void onFailure(HttpRequest request, NovaException exception) {
        switch (this.kind) {
            case 16:
                ((CallbackRouter) this.target).onError2(exception);
                return;
            case 28:
                // A failed count check is silent: the badge keeps its last value.
                return;
            default:
                throw new IllegalStateException("Callback kind " + this.kind + " sends no request", exception);
        }
    }

    // ---- EmoticonKeyboardListener (kind 4) ----

    @Override
    public void onSubmit() {
        if (this.kind != 4) {
            return;
        }
        RalbeRaFragment fragment = (RalbeRaFragment) this.target;
        IgnoredUserViewHolder holder = (IgnoredUserViewHolder) fragment.contentHolder;
        // Without a content holder there is no keyboard to read, so nothing is sent.
        if (holder == null) {
            return;
        }
        Editable text = holder.keyboard.getEditText().getText();
        // Trimming makes a whitespace-only message count as empty.
        String body = text == null ? "" : text.toString().trim();
        // An empty message sends nothing.
        if (body.isEmpty()) {
            return;
        }
        // The field is cleared only once a non-empty body has been read.
        holder.keyboard.getEditText().setText(null);
        final FeedPresenter presenter = fragment.presenter;
        ArrayList<HistoryItem> items = presenter.items;
        // The message waits in the pending table, with the newest message shown before it, until
        // the server takes it: stored off the main thread, shown as unsent, then sent.
        final PendingMessageEntity message = new PendingMessageEntity(0L,
                items.isEmpty() ? 0L : items.get(items.size() - 1).id, presenter.accountName, body,
                System.currentTimeMillis(), 0);
        final BaseDbTask task = presenter.ioExecutor;
        task.postToWork(new Runnable() {
            @Override
            public void run() {
                ChatDao dao = ((ChatRepository2) task.repository).database;
                // The insert completes before the refresh is posted, so fetchRecent on the main
                // thread finds the new pending row.
                dao.__db.runInTransaction(() -> dao.insertPendingMessage.insert(message));
                task.postToMain(presenter::fetchRecent);
                // Flushing comes after the row is stored, so the new message is among those
                // flushed.
                presenter.registry.flushPendingMessages();
            }
        });
    }

    @Override
    public void onStateChanged(int mode) {
        // The keyboard's open/closed state needs no change in the chat room.
    }

    // ---- ImagePickerCallback (kind 18) ----

    @Override
    public void onChooserReady(Intent chooser) {
        ((MemefactoryActivity) this.target).startActivityForResult(chooser, PICK_IMAGE_REQUEST);
    }

    @Override
    public void onImageSelected(Uri uri, Intent intent) {
        MemefactoryActivity activity = (MemefactoryActivity) this.target;
        if (activity.pickMode) {
            // In pick mode the image goes back to the caller with read permission (flag 1).
            Intent result = new Intent();
            result.setDataAndType(uri, "image/jpeg");
            result.addFlags(1);
            // -1 is Activity.RESULT_OK.
            activity.setResult(-1, result);
            activity.finish();
            return;
        }
        // Otherwise the picked image is offered for upload.
        Intent upload = intent != null ? new Intent(intent) : new Intent();
        upload.setAction(Intent.ACTION_SEND);
        upload.setType("image/*");
        upload.putExtra(Intent.EXTRA_STREAM, uri);
        UploadActivity.start(activity, upload);
    }

    private static ApiError toApiError(RequestException exception) {
        ApiError error = new ApiError();
        // Only the error code is carried over, not the exception's message.
        error.setCode(exception.errorCode);
        return error;
    }
}
