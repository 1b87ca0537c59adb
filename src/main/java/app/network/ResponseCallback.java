package app.network;

import app.comments.CommentJsonParser;
import app.comments3.ApiResponse;
import app.error.NovaException;
import app.feed2.FeedTracker;
import app.http.HttpRequest;

import org.json.JSONException;

import sync.SyncCallback;

/**
 * Request listener that turns an API response into what its callback takes. The kind says how:
 * <ul>
 * <li>9: news-feed entries, parsed and handed to a {@link SyncCallback};</li>
 * <li>any other kind: the response is passed on unchanged to a wrapped {@link Callback}.</li>
 * </ul>
 * The client is the API helper that sent the request; it stays with the listener for callers.
 */
public final class ResponseCallback implements Callback {

    public final int kind;
    /**
     * Not read here; kept only for callers.
     */
    public final Object client;
    public final Object callback;

    public ResponseCallback(int kind, Object client, Object callback) {
        this.kind = kind;
        this.client = client;
        this.callback = callback;
    }

    @Override
    public void onSuccess2(HttpRequest request, ApiResponse response) {
        // Any kind other than 9 requires the callback to implement Callback, or the cast fails.
        if (this.kind != 9) {
            ((Callback) this.callback).onSuccess2(request, response);
            return;
        }
        SyncCallback sync = (SyncCallback) this.callback;
        FeedTracker entries;
        try {
            // Parse failures and API errors both end in onSyncFailed. A kind 9 callback therefore
            // gets exactly one of onItemAdded or onSyncFailed.
            entries = CommentJsonParser.parseEntries(CommentJsonParser.toJsonObject(response));
        } catch (JSONException e) {
            // Same code as any unreadable body.
            sync.onSyncFailed(new NovaException(3018, e));
            return;
        } catch (NovaException e) {
            sync.onSyncFailed(e);
            return;
        }
        sync.onItemAdded(entries);
    }

    @Override
    public void onFailure(HttpRequest request, NovaException exception) {
        if (this.kind != 9) {
            ((Callback) this.callback).onFailure(request, exception);
            return;
        }
        ((SyncCallback) this.callback).onSyncFailed(exception);
    }
}
