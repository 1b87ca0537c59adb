package app.comments3;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.os.ParcelFileDescriptor;
import android.util.Log;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.load.model.ImageVideoWrapper;
import com.google.gson.Gson;
import com.pelrano.memedroid.views.widgets.MemeVideoView;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import app.ads2.ResponseUtils;
import app.animation.AnimationCallback;
import app.animation.AnimationProvider;
import app.animation.NoOpAnimations;
import app.api.ApiError;
import app.auth2.AccessTokenRequester;
import app.callback2.ItemCallback;
import app.comments.CommentJsonParser;
import app.comments4.PostItem;
import app.comments4.PostLoader;
import app.di2.MessageDialogHelper;
import app.display.DisplayModeResolver;
import com.bumptech.glide.load.engine.Resource;
import app.error.NovaException;
import app.feed5.VideoItemViewHolder;
import app.http.HttpRequest;
import app.lists.EmoticonList;
import app.network.Callback;
import app.payload.CounterPayload;
import app.payload.ItemPayload;
import app.payload.PostPayload;
import app.prefs.PrefsEditor;
import app.resource.ResourceDecoder;
import app.settings.CallbackRouter;
import app.sort.SortEntry;
import app.sort.SortKey;
import app.sort.SortUser;
import app.tabs.TaskRunnable;
import app.view.ImageLoadTarget;
import core.ApiClientProvider;
import views.PlaybackState;
import views.VideoReadyCallback;
import com.pelrano.memedroid.R;

/**
 * One class for many small roles (R8 merged them); {@link #kind} says which role an instance has:
 * <ul>
 * <li>0: the app-wide comment services (application context, request client, comment router);
 *     see {@link #getInstance}.</li>
 * <li>1: a logo bitmap with its paint.</li>
 * <li>2: an animation provider around a FadeInAnimator.</li>
 * <li>3: the pending replies load of a comment (controller, node).</li>
 * <li>5: relays a loaded user list to a CallbackRouter, binding it in a PrefsEditor first.</li>
 * <li>6: network callback that parses a user list and hands it to a kind-5 instance.</li>
 * <li>8: result of a follow request for a PostItem of a PostLoader.</li>
 * <li>10: a server response: raw body and its parsed JSON.</li>
 * <li>11: shows API errors of a screen as a message dialog.</li>
 * <li>14: serializes a meme template (SortKey) to JSON.</li>
 * <li>15: image-or-video decoder over a stream decoder and a file-descriptor decoder.</li>
 * <li>17: a TextView that shows short messages and hides them again after two seconds.</li>
 * <li>18: reveals a prepared video in its feed holder (helper: the item's BannerTarget).</li>
 * <li>19: a saved image (uri, format).</li>
 * </ul>
 */
public class ApiResponse implements AnimationProvider, Callback, ItemCallback, CommentsSource,
        ResourceDecoder, VideoReadyCallback {
    private static final String TAG = "ApiResponse";

    /** Shared instance of kind 0. */
    public static ApiResponse instance;

    public final int kind;
    /**
     * The meaning of target and helper depends on kind; see each constructor.
     */
    public Object target;
    public Object helper;

    // kind 0 (services) and 11 (error dialogs)
    public Object context;
    public Object callback;
    public Object payload;
    private AccessTokenRequester client;
    private CallbackRouter router;
    private MessageDialogHelper dialogHelper;

    // kind 1
    public Object logoBitmap;
    public Object logoPaint;

    // kind 3
    public Object controller;
    public Object node;

    // kind 10: body is the response text, jsonBody its JSONObject once parsed
    public Object body;
    public Object jsonBody;

    // kind 17
    public Object viewRef;

    // kind 19
    public Object uri;
    public Object format;

    public ApiResponse(int kind) {
        this.kind = kind;
    }

    /** kind 3: (controller, node); 5: (PrefsEditor, CallbackRouter); 6: (session, kind-5 relay); 8: (PostLoader, PostItem). */
    public ApiResponse(int kind, Object helper, Object target) {
        this.kind = kind;
        this.helper = helper;
        this.target = target;
        // Kind 3 also keeps its pair under the controller and node names.
        if (kind == 3) {
            this.controller = helper;
            this.node = target;
        }
    }

    /** kind 2: (FadeInAnimator, 2); 11: (activity, 11); 15: (stream decoder, 15). */
    public ApiResponse(Object target, int kind) {
        this.kind = kind;
        this.target = target;
        // Only a Context target fills context, for example the activity of kind 11.
        if (target instanceof Context) {
            this.context = target;
        }
    }

    /** kind 18: (holder ref, 18, BannerTarget, false); 19: (uri, 19, format, false); 15: (stream decoder, 15, fd decoder, false). */
    public ApiResponse(Object target, int kind, Object helper, boolean flag) {
        this.kind = kind;
        this.target = target;
        this.helper = helper;
        // Kind 19 also keeps its pair as uri and format; the boolean is not stored.
        if (kind == 19) {
            this.uri = target;
            this.format = helper;
        }
    }

    /** kind 1: a logo drawn with a default paint. */
    public ApiResponse(Bitmap logo) {
        this.kind = 1;
        this.logoBitmap = logo;
        this.logoPaint = new Paint();
    }

    /** kind 17: messages shown in view; the view is held weakly. */
    public ApiResponse(TextView view) {
        this.kind = 17;
        this.viewRef = new WeakReference<>(view);
        this.target = this.viewRef;
        // Run as the hide step of showToast.
        this.helper = new TaskRunnable(this, 2);
    }

    // ---------------------------------------------------------------- kind 0: services

    /** The shared services; the first caller's activity gives the (application) context. */
    public static ApiResponse getInstance(FragmentActivity activity) {
        if (instance == null) {
            // The second null check keeps two racing first calls from building two instances.
            synchronized (ApiResponse.class) {
                if (instance == null) {
                    ApiResponse services = new ApiResponse(0);
                    // Only the first caller's activity counts; later activities are ignored.
                    services.context = activity.getApplicationContext();
                    // The listener set the comment screens register with (Callback holder role).
                    services.callback = new app.http.Callback(29);
                    instance = services;
                }
            }
        }
        return instance;
    }

    public static ApiResponse forActivity(FragmentActivity activity) {
        return getInstance(activity);
    }

    /** The request client of the comment endpoints, created once. */
    public synchronized AccessTokenRequester getClient() {
        // Synchronized, so concurrent callers share one client.
        if (this.client == null) {
            this.client = ApiClientProvider.createRequestContext((Context) this.context);
        }
        return this.client;
    }

    /** Routes comment responses through the shared client and parser; created once. */
    public synchronized CallbackRouter getRouter() {
        if (this.router == null) {
            // Uses getClient, so the router and the client stay the same instance for the whole
            // process.
            this.router = new CallbackRouter(getClient(), new CommentJsonParser());
        }
        return this.router;
    }

    @Override // CommentsSource
    public CallbackRouter getPayload() {
        return getRouter();
    }

    // ---------------------------------------------------------------- kind 2: animations

    @Override
    public AnimationCallback create(boolean fadeIn, boolean animate) {
        // Only the animated, non-fade-in case gets the real animator.
        if (!fadeIn && animate && this.target instanceof AnimationCallback) {
            return (AnimationCallback) this.target;
        }
        return NoOpAnimations.NONE;
    }

    // ---------------------------------------------------------------- kinds 5, 6: user lists

    /** kind 5: a parsed list arrived. */
    public void onSuccess(Object list) {
        // The list is bound before it is dispatched, so receivers see the editor already holding
        // it.
        PrefsEditor.bindList((PrefsEditor) this.helper, list);
        ((CallbackRouter) this.target).dispatchResult((EmoticonList) list);
    }

    @Override // Callback (kind 6)
    public void onSuccess2(HttpRequest request, ApiResponse response) {
        ApiResponse relay = (ApiResponse) this.target;
        try {
            relay.onSuccess(CommentJsonParser.parseUsers(response));
        } catch (NovaException e) {
            // A parse failure reaches the relay the same way a network failure does.
            relay.onError(e);
        }
    }

    @Override // Callback (kind 6)
    public void onFailure(HttpRequest request, NovaException error) {
        ((ApiResponse) this.target).onError(error);
    }

    // ---------------------------------------------------------------- kinds 5, 8: results

    @Override // ItemCallback
    public void onError(NovaException error) {
        switch (this.kind) {
            case 5:
                ((CallbackRouter) this.target).dispatchFailure(error);
                return;
            // Every kind other than 5 is treated as kind 8.
            default: {
                // kind 8: the follow request failed; the item shows its old state again
                PostItem item = (PostItem) this.target;
                PostLoader loader = (PostLoader) this.helper;
                item.upvoted = false;
                loader.host.refreshItem(item);
                loader.host.showMessage(loader.errorMessages.loadString(error.errorCode));
            }
        }
    }

    @Override // ItemCallback
    public void onComplete() {
        // kind 8: the user is followed now
        PostItem item = (PostItem) this.target;
        PostLoader loader = (PostLoader) this.helper;
        item.upvoted = false;
        item.post.isHidden = false;
        loader.host.refreshItem(item);
    }

    // ---------------------------------------------------------------- kind 11: error dialogs

    /** The text shown for error; subclasses may special-case codes. */
    public String getErrorMessage(Context context, ApiError error) {
        // showError goes through this method, so an override changes the dialog text.
        return getResultText(context, error);
    }

    /** Same as {@link #getErrorMessage}; the default is the shared error text. */
    public String getResultText(Context context, ApiError error) {
        return ResponseUtils.getErrorMessage(context, error);
    }

    public synchronized MessageDialogHelper getHelper() {
        if (this.dialogHelper == null) {
            // target must be a FragmentActivity; the helper is created once per instance.
            this.dialogHelper = new MessageDialogHelper((FragmentActivity) this.target);
        }
        return this.dialogHelper;
    }

    /** Shows the error in a dialog with a title and an OK button. */
    public void showError(Context context, ApiError error) {
        ImageLoadTarget dialog = new ImageLoadTarget(context.getString(R.string.api_error_title),
                getErrorMessage(context, error), context.getString(R.string.dialog_button_close));
        getHelper().showMessage(dialog);
    }

    public void handleError(Context context, ApiError error) {
        showError(context, error);
    }

    // ---------------------------------------------------------------- kind 14: templates

    /** The template as the JSON string the editor screen parses back. */
    public String toParcelable(SortKey sort) {
        PostPayload payload = new PostPayload();
        payload.setId(sort.id);
        // Resolved modes 1 to 3 are kept and any other value becomes 0; for example, 5 becomes 0.
        switch (DisplayModeResolver.resolve(sort.mode)) {
            case 1:
                payload.setSort(1);
                break;
            case 2:
                payload.setSort(2);
                break;
            case 3:
                payload.setSort(3);
                break;
            default:
                payload.setSort(0);
        }
        payload.setTitle(sort.label);
        payload.setCount(sort.size);
        payload.setX(sort.reference);
        // Defaults are applied before flag, tag and name are set.
        payload.applyDefaults();
        // Set after applyDefaults so that the defaults cannot replace these three values.
        payload.setFlag(sort.flag);
        payload.setTag(sort.tag);
        payload.setName(sort.name);

        List<SortEntry> sortEntries = (List<SortEntry>) sort.entries;
        // Sized to the source list; null entries or users would fail here.
        ArrayList<ItemPayload> entries = new ArrayList<>(sortEntries.size());
        for (SortEntry entry : sortEntries) {
            ItemPayload item = new ItemPayload();
            item.setTitle(entry.title);
            item.setSubtitle(entry.subtitle);
            item.setScore(entry.score);
            item.setKind(entry.kind);
            item.setUrl(entry.url);
            item.setThumb(entry.thumb);
            item.setTypeA(alignCode(entry.typeA));
            item.setTypeB(alignCode(entry.typeB));
            item.setTypeC(alignCode(entry.typeC));
            item.setA(entry.a);
            item.setB(entry.b);
            item.setC(entry.c);
            item.setD(entry.d);
            entries.add(item);
        }
        payload.setEntries(entries);

        List<SortUser> sortUsers = (List<SortUser>) sort.users;
        ArrayList<CounterPayload> users = new ArrayList<>(sortUsers.size());
        for (SortUser user : sortUsers) {
            CounterPayload counter = new CounterPayload();
            counter.setName2(user.name);
            counter.setValue(user.value);
            counter.setA(user.a);
            counter.setB(user.b);
            counter.setC(user.c);
            counter.setD(user.d);
            users.add(counter);
        }
        payload.setUsers(users);
        return new Gson().toJson(payload);
    }

    /**
     * The meme maker's template (the grid's view item) as the JSON of its API entity
     * (entries.ItemEntry), which MemefactoryEditorActivity reads back with o4.MemeParser and maps
     * again with MultiListener.toViewItem: the reverse of that mapping.
     */
    public String toParcelable(viewitems.SortKey key) {
        com.google.gson.JsonObject json = new com.google.gson.JsonObject();
        json.addProperty("id", key.id);
        json.addProperty("flags", key.flags);
        json.addProperty("time", key.time);
        json.addProperty("title", key.title);
        json.addProperty("subtitle", key.subtitle);
        json.addProperty("thumbnail", key.thumbnail);
        // Internal type 1..4 back to the API's 0..3.
        json.addProperty("type", key.type - 1);
        Gson gson = new Gson();
        // A null tag list is written as an empty array rather than left out.
        json.add("tags", gson.toJsonTree(key.tags != null ? key.tags : new ArrayList<>()));
        com.google.gson.JsonArray comments = new com.google.gson.JsonArray();
        if (key.items != null) {
            for (Object element : (List<?>) key.items) {
                // Only CommentItem elements are written; other elements are skipped, and null
                // items give an empty array.
                if (element instanceof viewitems.CommentItem) {
                    viewitems.CommentItem item = (viewitems.CommentItem) element;
                    com.google.gson.JsonObject comment = new com.google.gson.JsonObject();
                    comment.addProperty("id", item.id);
                    comment.addProperty("userId", item.userId);
                    comment.addProperty("userName", item.userName);
                    comment.addProperty("text", item.text);
                    comment.addProperty("date", item.date);
                    comment.addProperty("score", item.score);
                    comments.add(comment);
                }
            }
        }
        json.add("comments", comments);
        json.addProperty("extra", key.extra);
        return gson.toJson(json);
    }

    /**
     * Resolved 0 becomes 1 and 2 becomes 3; every other value, 1 included, becomes 2.
     */
    private static int alignCode(int mode) {
        switch (DisplayModeResolver.resolve(mode)) {
            case 0:
                return 1;
            case 2:
                return 3;
            default:
                return 2;
        }
    }

    // ---------------------------------------------------------------- kind 15: decoding

    @Override
    public String getId() {
        // Keep this id constant; Glide uses decoder ids as part of its cache keys.
        return "ImageVideoBitmapDecoder.com.bumptech.glide.load.resource.bitmap";
    }

    /** Decodes from the stream; when that fails or there is none, from the file descriptor. */
    @Override
    public Resource decode(Object source, int width, int height) throws IOException {
        ImageVideoWrapper wrapper = (ImageVideoWrapper) source;
        InputStream stream = wrapper.getStream();
        Resource resource = null;
        if (stream != null) {
            try {
                resource = ((ResourceDecoder) this.target).decode(stream, width, height);
            } catch (IOException e) {
                if (Log.isLoggable("ImageVideoDecoder", Log.VERBOSE)) {
                    Log.v("ImageVideoDecoder", "Failed to load image from stream, trying FileDescriptor", e);
                }
            }
        }
        if (resource == null) {
            ParcelFileDescriptor descriptor = wrapper.getFileDescriptor();
            if (descriptor != null && this.helper != null) {
                // An IOException thrown here is passed on to the caller.
                resource = ((ResourceDecoder) this.helper).decode(descriptor, width, height);
            }
        }
        // Null when neither source produced a resource.
        return resource;
    }

    // ---------------------------------------------------------------- kind 17: messages

    public void showMessage(String text) {
        showToast(text);
    }

    public void showMessage(int resId) {
        showResourceText(resId);
    }

    public void showMessageRes(int resId) {
        showResourceText(resId);
    }

    public void showResourceText(int resId) {
        // Once the view is collected, messages are dropped.
        TextView view = (TextView) ((WeakReference) this.viewRef).get();
        if (view == null) {
            return;
        }
        showToast(view.getContext().getString(resId));
    }

    /** Shows text in the view (sliding it in when hidden) and hides it 2 s after the last message. */
    public void showToast(String text) {
        TextView view = (TextView) ((WeakReference) this.viewRef).get();
        if (view == null) {
            return;
        }
        Runnable hide = (Runnable) this.helper;
        // Cancelling the pending hide makes the two seconds count from the latest message.
        view.removeCallbacks(hide);
        view.setText(text);
        if (view.getVisibility() != View.VISIBLE) {
            view.setVisibility(View.VISIBLE);
            // When hidden, the view slides up from one view height below to its place over 300 ms;
            // when visible, only the new text fades in.
            TranslateAnimation slideIn = new TranslateAnimation(
                    Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                    Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0f);
            slideIn.setDuration(300);
            view.startAnimation(slideIn);
        } else {
            AlphaAnimation fade = new AlphaAnimation(0f, 1f);
            fade.setDuration(400);
            fade.setInterpolator(new DecelerateInterpolator(1f));
            view.startAnimation(fade);
        }
        view.postDelayed(hide, 2000);
    }

    // ---------------------------------------------------------------- kind 18: video

    @Override
    public void onReady() {
        // The holder is held weakly; if it is gone, nothing happens.
        VideoItemViewHolder holder = (VideoItemViewHolder) ((WeakReference) this.target).get();
        if (holder == null) {
            return;
        }
        // reveal the video: hide feedback, error and thumbnail, enable touch handling
        holder.prepared = true;
        holder.feedbackView.hideAll();
        holder.errorView.setVisibility(View.GONE);
        holder.videoView.setAlpha(1f);
        holder.touchArea.setEnabled(true);
        holder.thumbnail.setVisibility(View.INVISIBLE);
        // playback starts only when it was requested before the player got ready
        if (holder.playing) {
            MemeVideoView.setPlaybackState(holder.videoView, PlaybackState.PLAYING);
        }
        if (holder.soundEnabled) {
            holder.muteButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public String toString() {
        return TAG + "{kind=" + this.kind + "}";
    }
}
