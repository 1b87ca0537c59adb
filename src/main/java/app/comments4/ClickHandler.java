/*
 * Handles clicks for post rows and for items that report a size, and the action code decides what
 * a click does and how the three Object fields are cast. The two post-row constructors fix the
 * code. Code 0 is for the vote container: it marks the row upvoted, refreshes it and sends a
 * FollowUserTask through ApiClientProvider.tracker. Code 1 is for the thumbnail and opens the
 * poster's profile. The first constructor accepts any code, and codes 2 and up read sizeBytes from
 * the target and pass it to the AgreementCallback.
 */
package app.comments4;

import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import app.comments3.ApiResponse;
import app.concurrent.MainThreadExecutor;
import app.feed2.DetailedItem;
import app.feed2.ImageItem;
import app.feed2.MediaItem;
import app.feed2.RankedItem;
import app.feed2.SocialItem;
import app.feed2.VideoItem;
import app.feedback.PlaybackHost;
import app.alsavio.NotificationViewHolder;
import app.media.MediaTaskHandler;
import app.notification2.FollowUserTask;
import app.notification2.KeywordFilter;
import core.ApiClientProvider;
import app.threading.MainLooperExecutor;
import navigation.PlaybackRegistry;
import app.vote.AgreementCallback;
import com.pelrano.memedroid.UserProfileActivity;
import meme.model.UserInfo;

public final class ClickHandler implements View.OnClickListener {
    /**
     * Held as Object because each action casts these fields to its own types in onClick, so a
     * handler whose fields don't match its code throws ClassCastException when clicked, not when
     * it is built.
     */
    public final Object source;
    public final Object target;
    public final Object item;
    public final int action;

    /**
     * The code picks the type target is cast to on click: 2 is DetailedItem, 3 is ImageItem, 4 is
     * VideoItem, 5 is RankedItem and any other value is SocialItem.
     */
    public ClickHandler(AgreementCallback source, MediaItem target, NotificationViewHolder item, int action) {
        this.action = action;
        this.source = source;
        this.target = target;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {

            case 0: {
                // The user's isHidden flag picks the request. When it is set, the task gets a last
                // argument of 1, a handler from loader.fetcher and a plain ApiResponse as its
                // result. When it is clear, the task gets 0, a handler from loader.messageResolver
                // and a MediaTaskHandler result.
                boolean isHidden = ((UserInfo) source).isHidden;
                PostItem postItem = (PostItem) target;
                UserInfo user = postItem.post;
                PostAdapter adapter = (PostAdapter) this.item;

                if (isHidden) {
                    PostLoader loader = adapter.presenter.presenter;

                    // Set before the request is sent, so refreshItem rebinds the row in
                    // PostAdapter's upvoted state, with the vote container invisible and the
                    // message view visible.
                    postItem.upvoted = true;
                    loader.host.refreshItem(postItem);
                    final MediaTaskHandler handler = (MediaTaskHandler) loader.fetcher.target;

                    // The same executor is handed to the task and then runs it.
                    final MainThreadExecutor executor = ApiClientProvider.tracker;
                    final FollowUserTask task = new FollowUserTask(executor, new MainLooperExecutor(), handler.createPipeline(), (KeywordFilter) handler.secondary, 1);
                    ApiResponse result = new ApiResponse(8, loader, postItem);
                    // Assigned after construction and before execute, so both are in place when
                    // the executor runs the task.
                    task.user = user;
                    task.result = result;

                    executor.execute(task);

                } else {
                    PostLoader loader = adapter.presenter.presenter;

                    postItem.upvoted = true;
                    loader.host.refreshItem(postItem);
                    final MediaTaskHandler handler = (MediaTaskHandler) loader.messageResolver.target;

                    final MainThreadExecutor executor = ApiClientProvider.tracker;
                    final FollowUserTask task = new FollowUserTask(executor, new MainLooperExecutor(), handler.createPipeline(), (KeywordFilter) handler.secondary, 0);

                    final MediaTaskHandler downloadResult = new MediaTaskHandler(loader, 8,
                            postItem, false);

                    task.user = user;
                    task.result = downloadResult;
                    executor.execute(task);
                }

                break;
            }

            case 1: {
                PostLoader loader = ((PostAdapter) item).presenter.presenter;
                ImageView thumbnailView = ((PostViewHolder) source).thumbnailView;
                FragmentActivity activity = loader.host.getActivity();

                // getActivity is null when the host fragment is not attached, and in that case the
                // click does nothing.
                if (activity != null) {
                    PlaybackHost host = PlaybackRegistry.instance;
                    String username = ((PostItem) target).post.name;
                    UserProfileActivity.start(activity, username);
                }

                break;
            }

            case 2: {
                // Codes 2 to 5 and the default differ only in the item type of target, and each
                // passes that item's sizeBytes to the callback.
                long sizeBytes = ((DetailedItem) target).sizeBytes;
                ImageView iconView = ((NotificationViewHolder) item).iconView;
                ((AgreementCallback) source).updateSize(sizeBytes);
                break;
            }

            case 3: {
                long sizeBytes = ((ImageItem) target).sizeBytes;
                ImageView iconView = ((NotificationViewHolder) item).iconView;
                ((AgreementCallback) source).updateSize(sizeBytes);
                break;
            }

            case 4: {
                long sizeBytes = ((VideoItem) target).sizeBytes;
                ImageView iconView = ((NotificationViewHolder) item).iconView;
                ((AgreementCallback) source).updateSize(sizeBytes);
                break;
            }

            case 5: {
                long sizeBytes = ((RankedItem) target).sizeBytes;
                ImageView iconView = ((NotificationViewHolder) item).iconView;
                ((AgreementCallback) source).updateSize(sizeBytes);
                break;
            }

            default: {
                long sizeBytes = ((SocialItem) target).sizeBytes;
                ImageView iconView = ((NotificationViewHolder) item).iconView;
                ((AgreementCallback) source).updateSize(sizeBytes);
            }
        }
    }

    public ClickHandler(PostAdapter item, UserInfo source, PostItem target, PostViewHolder holder) {
        this.action = 0;
        this.item = item;
        this.source = source;
        this.target = target;
    }

    public ClickHandler(PostAdapter item, PostItem target, PostViewHolder source) {
        this.action = 1;
        this.item = item;
        this.target = target;
        this.source = source;
    }
}
