/*
 * Builds and manages video items in a paged feed. createItemView inflates each item and stores a
 * weak reference to its holder under its position. updatePlayback walks those references, pausing
 * every other playing video and starting the current one. Scrolling, pausing and resuming all
 * funnel into updatePlayback, with -1 standing for no current item. loadMedia prefetches either
 * the video or its thumbnail depending on AutoplayPolicy. recycleView disposes a holder's player
 * and drops its map entry.
 */
package app.feed4;

import android.view.View;
import android.view.ViewGroup;

import app.background.MemeMakerLoadTask;
import app.callbacks.ImageCallback;
import app.chat.conversation.ClickHandler;
import app.dispatch.MultiRunnable;
import app.feed3.SettingsStore;
import items.AdTarget;
import items.BannerTarget;
import app.image.ImageLoader;
import app.image.ImageRequest2;
import app.notify.BaseAdapter2;
import views.ListenerCallback;
import views.PlaybackState;
import app.videocache.CacheFactory;
import core.ActionHandler;
import app.viewutil.Views;
import crop.MultiListener;
import net.jalvovia.ProgressListener;

import com.pelrano.memedroid.R;
import com.pelrano.memedroid.views.widgets.MemeVideoView;
import com.squareup.picasso.RequestCreator;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public final class VideoFeedAdapter extends BaseAdapter2 implements PagedLoader {
    /**
     * Maps an Integer position to a WeakReference to its VideoViewHolder. Collected holders are
     * skipped by updatePlayback, but their entries remain until recycleView removes them.
     */
    public final HashMap holders;
    public final ImageLoader picasso;
    public final AutoplayPolicy autoplayPolicy;
    public final SettingsStore settings;
    public final CacheFactory cacheFactory;
    public MultiListener callback;
    /**
     * Starts at -1, which matches no holder created at a non-negative position, so nothing is
     * started before setCurrentPosition.
     */
    public int currentPosition;

    public VideoFeedAdapter(ImageLoader picasso, CacheFactory factory, AutoplayPolicy policy, SettingsStore settings) {
        this.holders = new HashMap();
        this.currentPosition = -1;
        this.picasso = picasso;
        this.cacheFactory = factory;
        this.autoplayPolicy = policy;
        this.settings = settings;
    }

    /**
     * Shows the play icon when the user paused or there is no preview, and the thumbnail
     * otherwise. 0 is View.VISIBLE and 4 is View.INVISIBLE, so the hidden view keeps its layout
     * space.
     */
    public static void showControls(VideoViewHolder holder) {
        holder.touchArea.setClickable(true);
        if(holder.userPaused || !holder.hasPreview) {
            holder.thumbView.setVisibility(4);
            holder.playIcon.setVisibility(0);
        } else {
            holder.thumbView.setVisibility(0);
            holder.playIcon.setVisibility(4);
        }
    }

    @Override
    public final View onCreateViewHolder(AdTarget item, ViewGroup listener, int position) {
        return this.createItemView(((BannerTarget)item), listener, position);
    }

    @Override
    public final void setCurrentPosition(int position) {
        this.currentPosition = position;
    }

    @Override
    public final void bindItem(AdTarget item) {
        this.loadMedia(((BannerTarget)item));
    }

    @Override
    public final void recycleView(int iter, View itemView) {
        // Only views tagged with a VideoViewHolder by createItemView are torn down, and any other
        // view is ignored.
        Object holder1 = itemView.getTag();
        if(holder1 instanceof VideoViewHolder) {
            VideoViewHolder item = (VideoViewHolder)holder1;
            // item.position autoboxes to the same Integer key that createItemView stored.
            this.holders.remove(item.position);
            MemeVideoView target = (MemeVideoView)((ActionHandler)item.player).target;
            MemeVideoView.setState(target, PlaybackState.DISPOSED);
            target.setOnPreparedListener(null);
            item.videoView.setProgressListener(null);
            // The listeners are cleared before the view returns to the cache, so a reused view no
            // longer reports to them.
            this.cacheFactory.videoCache.release(item.videoView);
        }
    }

    @Override
    public final void setCallback(MultiListener listener) {
        this.callback = listener;
    }

    @Override
    public final void onScrollChanged(boolean isScrolling) {
        // While scrolling, -1 is passed so playing videos are paused and none is started. When
        // scrolling stops, the current position is played again.
        if(!isScrolling) {
            this.updatePlayback(this.currentPosition);
            return;
        }

        this.updatePlayback(-1);
    }

    @Override
    public final void onPause() {
        this.updatePlayback(-1);
    }

    @Override
    public final void onResume() {
        this.updatePlayback(this.currentPosition);
    }

    // Pauses every playing holder except the one at currentPosition, which is started if allowed.
    public final void updatePlayback(int currentPosition) {
        VideoViewHolder currentHolder = null;
        for(Object holderRef1 : this.holders.entrySet()) {
            // An entry whose holder was garbage collected yields null and is skipped.
            VideoViewHolder holder = (VideoViewHolder)((WeakReference)((Map.Entry)holderRef1).getValue()).get();
            if(holder == null) {
                continue;
            }

            if(((int)(((Integer)((Map.Entry)holderRef1).getKey())))==currentPosition) {
                currentHolder = holder;
                continue;
            }

            // Only playing videos are touched, and both the thumbnail and the play icon are hidden
            // as each one is paused.
            if(!((MemeVideoView)((ActionHandler)holder.player).target).isPlaying()) {
                continue;
            }

            holder.thumbView.setVisibility(4);
            holder.playIcon.setVisibility(4);
            MemeVideoView.setState((MemeVideoView)((ActionHandler)holder.player).target, PlaybackState.PAUSED);
        }

        // The current video starts only if its holder allows autoplay and it is not already
        // playing.
        if(currentHolder != null && currentHolder.canAutoplay && !((MemeVideoView)((ActionHandler)currentHolder.player).target).isPlaying()) {
            currentHolder.thumbView.setVisibility(4);
            currentHolder.playIcon.setVisibility(4);
            MemeVideoView.setState((MemeVideoView)((ActionHandler)currentHolder.player).target, PlaybackState.PLAYING);
        }
    }

    public final void loadMedia(BannerTarget item) {
        if(item == null) {
            return;
        }

        // With autoplay on, only the video is prefetched; otherwise only the thumbnail is. The
        // policy's ten-second cache lets these repeated calls reuse one answer.
        if(this.autoplayPolicy.shouldAutoplay()) {
            this.cacheFactory.videoCache.prefetch(item.url).subscribe(new ImageCallback(), null);
            return;
        }

        ImageRequest2 request = this.picasso.load(item.thumbnailUrl);
        RequestCreator creator = request.build();
        request.configure(creator);
        // fetch loads the image into Picasso's cache without a target view.
        creator.fetch();
    }

    public final View createItemView(BannerTarget meme, ViewGroup parent, int position) {
        View itemView = Views.inflate(parent, R.layout.video_feed_item, parent, false);
        VideoViewHolder holder = new VideoViewHolder(itemView);
        WeakReference holderRef = new WeakReference(holder);
        // The holder is keyed by adapter position, so updatePlayback can reach it as soon as the
        // view is built.
        this.holders.put(position, holderRef);
        holder.position = position;
        // 8 is View.GONE. The toggle stays hidden here even when muting is allowed.
        holder.soundToggle.setVisibility(8);
        // Videos with muting disabled get no sound toggle and no click handler.
        if(meme.muteDisabled) {
            holder.hasSoundToggle = false;
            holder.soundToggle.setOnClickListener(null);
        }
        else {
            holder.hasSoundToggle = true;
            holder.soundToggle.setOnClickListener(new ClickHandler(3, this, holder));
            // A false or missing preference mutes the video, and the icon then follows the
            // player's soundOn after setMuteSound.
            boolean volumeOn = this.settings.prefs.getBoolean("idpm_kaesV3XiFi1NtRaROAFwqndIBo8laO3w3gClUjFP", false);
            holder.videoView.setMuteSound(!volumeOn);
            if(holder.videoView.soundOn) {
                holder.soundToggle.setImageResource(R.drawable.ic_volume_up_white);
            }
            else {
                holder.soundToggle.setImageResource(R.drawable.ic_volume_off_white);
            }
        }

        ListenerCallback memeVideoView = holder.player;
        // Most listeners and tasks below receive holderRef, the same WeakReference stored in
        // holders, rather than the holder itself.
        ProgressListener listener = new ProgressListener(this, position, 3, holderRef);
        ((MemeVideoView)((ActionHandler)memeVideoView).target).playbackListener = listener;
        holder.updateTask = new MediaLoadCallback(this, holderRef, meme, position);
        MemeMakerLoadTask mlTask1 = new MemeMakerLoadTask(this, holderRef, meme, position, 2);
        MultiRunnable mbrRunnable = new MultiRunnable(this, 8, holderRef, mlTask1);
        // Touches go through RunnableSwipeListener with mbrRunnable, the same runnable that is run
        // at once below when autoplay is on.
        holder.touchArea.setOnTouchListener(new RunnableSwipeListener(holder.context, mbrRunnable, 0));
        holder.videoView.setOnErrorListener(new MediaErrorListener(this, holderRef, meme, position));
        holder.backgroundFeedbackView.hideAll();
        if(this.autoplayPolicy.shouldAutoplay()) {
            mbrRunnable.run();
        }
        else {
            // Without autoplay, a resumeTask is stored on the holder, and a MemeMakerLoadTask
            // built from the holder itself and 3 is run instead.
            holder.resumeTask = new MediaLoadCallback(this, holderRef, meme, position);
            MemeMakerLoadTask mlTask2 = new MemeMakerLoadTask(this, holder, meme, 3);
            mlTask2.run();
        }

        holder.subtitleView.setText(meme.label);
        // A TextView scrolls a marquee only while selected, so a long label can scroll if the
        // layout sets marquee ellipsizing.
        holder.subtitleView.setSelected(true);
        BaseAdapter2.bindAuthor(holder, meme);
        // recycleView reads this tag to find the holder.
        itemView.setTag(holder);
        return itemView;
    }
}
