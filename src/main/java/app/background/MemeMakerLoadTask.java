/*
 * Runs one of several jobs chosen by kind: saving a flag mask to preferences, starting image or
 * video loads into feed view holders, showing a thumbnail while a video loads, or loading a
 * template list. Each constructor fills the shared data, owner and target slots, and each branch
 * of run casts them to the types it expects, so a slot holding another type fails with a
 * ClassCastException. The template branch first reads a cache kept in the default shared
 * preferences. It falls back to a network request when the cache is missing, expired or
 * unparsable, and reports templates or an error through a MultiListener chain.
 */
package app.background;

import app.http.HttpRequest;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.preference.PreferenceManager;
import android.view.View;

import com.facebook.internal.i_2;
import com.pelrano.memedroid.framework.App;

import java.lang.ref.WeakReference;

import app.imageloading.ImageRequest;

import org.json.JSONException;
import org.json.JSONObject;

import app.feed4.MemeViewHolder;
import app.feed4.VideoFeedAdapter;
import app.feed4.VideoViewHolder;
import app.feed4.FeedbackAdapter;

import app.feed5.VideoItemViewHolder;
import app.feed5.VideoItemBinder;

import items.AdTarget;
import items.BannerTarget;
import items.ImageFeedItem;
import notify.NotifyAdapter;
import app.comments.CommentJsonParser;
import app.concurrent.MainThreadExecutor;
import crop.MultiListener;
import app.network.FlagMask;
import app.network.RequestHandler;
import app.ui.ClickHandler;
import app.usage.MemeIconUsageStore;
import app.vote.AgreementCallback;
import app.media.MediaTaskHandler;
import app.comments3.ApiResponse;
import app.errors2.ErrorCodeException;
import app.errors2.ServerErrorException;
import cache.StoredTemplates;
import app.feedback.PlaybackHost;
import templates.TemplateContext;
import templates.TemplateResult;
import app.prefs.PrefsEditor;

public final class MemeMakerLoadTask implements Runnable
{
    /**
     * Selects the branch of run; being final, it makes one instance always perform the same job.
     */
    public final int kind;

    /**
     * Per-kind input: a FlagMask for kind 0, the FeedbackAdapter, VideoFeedAdapter or
     * VideoItemBinder holding the loaders for kinds 1 to 5, and the listener built by the template
     * constructor for the default branch.
     */
    public Object data;
    /**
     * A WeakReference to a view holder for kinds 1, 2 and 4, the view holder itself for kinds 3
     * and 5, and a PrefsEditor for the default branch.
     */
    public final Object owner;
    /**
     * The item being shown (ImageFeedItem or BannerTarget) for the loading kinds, or the
     * MemeIconUsageStore whose preferences kind 0 writes to.
     */
    public Object target;

    /**
     * The caller picks kind, and the types passed must match the casts in that kind's branch of
     * run.
     */
    public MemeMakerLoadTask(Object data, Object owner, BannerTarget target, int kind) {
        this.kind = kind;
        this.data = data;
        this.owner = owner;
        this.target = target;
    }

    /**
     * Builds a kind-0 task; data is left null here, so it must be assigned a FlagMask before run
     * reads its flags.
     */
    public MemeMakerLoadTask(MainThreadExecutor data, MemeIconUsageStore owner) {
        this.kind = 0;
        this.owner = data;
        this.target = owner;
    }

    /**
     * owner should be a WeakReference to a view holder, so a holder that has been collected makes
     * run return without work.
     */
    public MemeMakerLoadTask(NotifyAdapter data, WeakReference owner, AdTarget target, int param, int kind) {
        this.kind = kind;
        this.data = data;
        this.owner = owner;
        this.target = target;
    }

    /**
     * Kind 6 falls to the default branch. owner must be a PrefsEditor whose first is another
     * PrefsEditor holding a Context and a PlaybackHost; target is not kept.
     */
    public MemeMakerLoadTask(PrefsEditor data, CommentJsonParser owner, CommentJsonParser target) {
        this.kind = 6;
        // This listener is what the default branch hands to its MediaTaskHandler as the end of the
        // result chain.
        this.data = new MultiListener(this, 29);
        if (data == null) {
            throw new IllegalArgumentException("Constructor parameters cannot be null!!!");
        }
        this.owner = data;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                FlagMask flagMask = (FlagMask) data;
                final MemeIconUsageStore holder = (MemeIconUsageStore) target;

                // apply updates the in-memory preferences at once and writes to disk in the
                // background, without reporting a failure.
                holder.preferences
                        .edit()
                        .putInt("nffs_wEujyOMN4OHQBa", flagMask.flags).apply();
                break;
            }
            case 1: {
                // Load the item's image
                MemeViewHolder viewHolder = (MemeViewHolder) ((WeakReference) owner).get();
                // The holder may have been collected since the task was posted; then nothing loads
                // and the item's fields stay untouched.
                if (viewHolder == null) {
                    break;
                }

                viewHolder.feedbackView.showProgress();
                viewHolder.image.setVisibility(View.INVISIBLE);
                final ImageFeedItem item = (ImageFeedItem) target;
                // Marks the item as displayed and moves it to state 2, the same state kinds 2 and
                // 4 set on their BannerTarget before loading.
                item.displayed = true;
                item.state = 2;

                FeedbackAdapter adapter = (FeedbackAdapter) data;
                MultiListener listener = adapter.listener;
                ImageRequest request = adapter.imageLoader.load(item.url);
                // prepare runs before into, and into receives the holder's state object along with
                // the target image view.
                request.prepare();
                request.into(viewHolder.image, viewHolder.state);
                break;
            }
            case 2: {
                // Load the item's video
                VideoViewHolder viewHolder = (VideoViewHolder) ((WeakReference) owner).get();
                if (viewHolder == null) {
                    break;
                }

                // Taps are disabled while loading; the feedback view's action button gets a
                // ClickHandler bound to this task with code 26.
                viewHolder.touchArea.setClickable(false);
                final BannerTarget media = (BannerTarget) target;
                media.state = 2;

                viewHolder.backgroundFeedbackView.showProgress();
                viewHolder.backgroundFeedbackView.setActionButtonOnClickListener(new ClickHandler(this, 26));

                VideoFeedAdapter adapter = (VideoFeedAdapter) data;
                // getClass only forces a NullPointerException when data is null, before the video
                // fields below are changed.
                adapter.getClass();

                viewHolder.thumbView.setVisibility(View.INVISIBLE);
                viewHolder.playIcon.setVisibility(View.INVISIBLE);
                viewHolder.titleView.setText(null);
                viewHolder.titleView.setVisibility(View.VISIBLE);
                // Alpha 0.01 leaves the video view nearly transparent but still visible to layout,
                // unlike the INVISIBLE thumbnail and play icon.
                viewHolder.videoView.setAlpha(0.01F);

                // The AgreementCallback wraps the holder's updateTask with code 13 and is handed
                // to the player together with the video view.
                adapter.cacheFactory.player.load(media.url)
                        .into(viewHolder.videoView, new AgreementCallback(viewHolder.updateTask, 13));
                break;
            }
            case 3: {
                // Show the thumbnail while loading
                VideoViewHolder view = (VideoViewHolder) owner;
                view.touchArea.setClickable(false);
                view.muteIcon.setVisibility(View.VISIBLE);
                view.backgroundFeedbackView.showProgress();
                view.backgroundFeedbackView.setActionButtonOnClickListener(new ClickHandler(this, 27));

                VideoFeedAdapter adapter = (VideoFeedAdapter) data;

                BannerTarget media = (BannerTarget) target;

                ImageRequest request = adapter.picasso.load(media.thumbnailUrl);
                request.prepare();
                // options is replaced after prepare and before into, so the request goes out with
                // a FlagMask whose two values are zero.
                request.options = new FlagMask(0, 0);
                request.into(view.muteIcon, view.resumeTask);
                break;
            }
            case 4: {
                // Bind a video item (display video view)
                VideoItemViewHolder viewHolder = (VideoItemViewHolder) ((WeakReference) owner).get();
                if (viewHolder == null) {
                    break;
                }

                viewHolder.touchArea.setClickable(false);
                BannerTarget media = (BannerTarget) target;
                media.state = 2;

                viewHolder.feedbackView.showProgress();
                viewHolder.feedbackView.setActionButtonOnClickListener(new i_2(this, 6));

                viewHolder.loadingView.setVisibility(View.INVISIBLE);
                viewHolder.errorView.setText(null);
                viewHolder.errorView.setVisibility(View.VISIBLE);
                viewHolder.videoView.setAlpha(0.01F);

                VideoItemBinder adapter = (VideoItemBinder) data;
                adapter.playerPool
                        .player.load(media.url)
                        .into(viewHolder.videoView, new AgreementCallback(viewHolder.progressTask, 13));

                break;
            }
            case 5: {
                // Show the thumbnail while loading
                VideoItemViewHolder view = (VideoItemViewHolder) owner;
                view.touchArea.setClickable(false);
                view.thumbnail.setVisibility(View.VISIBLE);
                view.feedbackView.showProgress();
                view.feedbackView.setActionButtonOnClickListener(new i_2(this, 7));

                VideoItemBinder adapter = (VideoItemBinder) data;

                BannerTarget media = (BannerTarget) target;

                ImageRequest request = adapter.mediaLoader.load(media.thumbnailUrl);
                request.prepare();
                request.options = new FlagMask(0, 0);
                request.into(view.thumbnail, view.loadTask);
                break;
            }
            // Every kind outside 0 to 5 lands here, including the 6 set by the template
            // constructor.
            default: {
                // Load template list

                final PrefsEditor prefsEditor = (PrefsEditor) owner;
                final PrefsEditor inner = (PrefsEditor) prefsEditor.first;
                final TemplateContext templateContext = new TemplateContext((PlaybackHost) inner.second);

                final Context context2 = (Context) inner.first;
                final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context2);
                // inner.first must be the App instance, because its appComponent supplies the
                // storage client used for the request.
                final RequestHandler client = ((App) context2).appComponent.getStorageClient();

                if (context2 == null) {
                    throw new IllegalArgumentException("The constructor parameters cannot be null!!!");
                }

                final Context applicationContext = context2.getApplicationContext();

                // publishResultTask wraps this handler, which holds prefsEditor and the data
                // listener; every outcome below goes out through publishResultTask.
                final MediaTaskHandler breakLoadAction =
                        new MediaTaskHandler(
                                prefsEditor,
                                16,
                                (MultiListener) data,
                                false
                        );

                final MultiListener publishResultTask =
                        new MultiListener(breakLoadAction, 26);

                // Try loading from cache, if it has not expired

                TemplateResult localResult = null;
                // The cache entry is one JSON string holding the response body and an expiry time
                // in epoch milliseconds.
                String stored = preferences.getString("mmfac_LmBrvDgDpXChDaQ2", null);
                String cachedJson;
                if (stored != null) {
                    StoredTemplates cachedTemplate;
                    // A corrupt or incomplete entry is logged and treated as absent, so the
                    // network path runs instead.
                    try {
                        JSONObject object = new JSONObject(stored);
                        cachedTemplate = new StoredTemplates();
                        cachedTemplate.json = object.getString("kuiJUhyF");
                        cachedTemplate.expiresAt = object.getLong("OlpJK_ybhTbvvDg");
                    } catch (Exception e) {
                        e.printStackTrace();
                        cachedTemplate = null;
                    }
                    // Expiry is inclusive: an entry whose expiresAt equals the current time is
                    // still used.
                    if (cachedTemplate != null && cachedTemplate.expiresAt >= System.currentTimeMillis()) {
                        cachedJson = cachedTemplate.json;
                    } else {
                        cachedJson = null;
                    }
                } else {
                    cachedJson = null;
                }

                if (cachedJson != null) {
                    TemplateResult result = new TemplateResult(templateContext);
                    // A cached body that parses but does not report success is ignored and falls
                    // through to the network, like a miss.
                    result.parse(cachedJson);
                    if (result.isSuccess()) {
                        localResult = result;
                    }
                }

                if (localResult != null) {
                    // Local results present
                    publishResultTask.publishItems(localResult.templates);
                } else {
                    // Check internet availability
                    final NetworkInfo activeNetworkInfo =
                            ((ConnectivityManager) applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE))
                                    .getActiveNetworkInfo();

                    // With no active network, or one neither connected nor connecting, no request
                    // is made and error 8006 is dispatched.
                    if (activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting()) {
                        // Any exception inside this try, from the request through parsing to the
                        // cache write, is reported as ServerErrorException 8000.
                        try {
                            // Load list from network
                            String url = "https://api.example/mememaker/get_mememaker_templates.php";

                            final HttpRequest request = new HttpRequest(url);
                            request.addParam("version", "0");

                            final ApiResponse response = client.execute(request);
                            TemplateResult result = new TemplateResult(templateContext);
                            String body = (String) response.body;
                            result.parse(body);

                            // Only successful responses are cached: a success at time T stores
                            // T+300000, so a run at T+300000 reuses it and one at T+300001 fetches
                            // again. A failed parse sends its errorCode inside an
                            // ErrorCodeException instead.
                            if (result.isSuccess()) {
                                // Cache the response for five minutes
                                long expiresAt = System.currentTimeMillis() + 300000L;
                                JSONObject object = new JSONObject();
                                try {
                                    object.put("kuiJUhyF", body);
                                    object.put("OlpJK_ybhTbvvDg", expiresAt);
                                } catch (JSONException e) {}
                                preferences.edit()
                                        .putString("mmfac_LmBrvDgDpXChDaQ2", object.toString()).apply();

                                publishResultTask.publishItems(result.templates);
                            } else {
                                // Loaded with errors
                                publishResultTask.dispatchEvent(new ErrorCodeException(result.errorCode));
                            }
                        } catch (Exception e) {
                            // Unknown error
                            publishResultTask.dispatchEvent(new ServerErrorException(8000));
                        }
                    } else {
                        // Internet connection unavailable
                        publishResultTask.dispatchEvent(new ServerErrorException(8006));
                    }
                }
                break;
            }
        }
    }
}
