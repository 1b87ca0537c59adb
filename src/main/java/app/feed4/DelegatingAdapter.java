/*
 * Routes feed items to one of two adapters by runtime type: ImageFeedItem goes to the meme adapter
 * and BannerTarget to the video adapter. Listener, visibility, lifecycle and recycling calls go to
 * both adapters, since either kind of item may be on screen.
 */
package app.feed4;

import android.view.View;
import android.view.ViewGroup;

import crop.MultiListener;

import items.AdTarget;
import items.BannerTarget;
import items.ImageFeedItem;

public final class DelegatingAdapter implements PagedLoader, FeedbackAdapterDelegate {
    public final FeedbackAdapter memeAdapter;
    public final VideoFeedAdapter videoAdapter;

    public DelegatingAdapter(FeedbackAdapter memeAdapter, VideoFeedAdapter videoAdapter) {
        this.memeAdapter = memeAdapter;
        this.videoAdapter = videoAdapter;
    }

    @Override
    public View createView(AdTarget item, ViewGroup parent, int position) {
        if (item instanceof ImageFeedItem) {
            return memeAdapter.inflateMemeView((ImageFeedItem) item, parent, position);
        }
        if (item instanceof BannerTarget) {
            return videoAdapter.createItemView((BannerTarget) item, parent, position);
        }
        // Items of any other type get no view, so callers receive null.
        return null;
    }

    @Override
    public void onItemChanged(int position) {
        memeAdapter.onItemChanged(position);
        // Only the video adapter stores the position in a field; the meme adapter just receives
        // the call.
        videoAdapter.currentPosition = position;
    }

    @Override
    public void loadImage(AdTarget item) {
        // Items of neither type load nothing.
        if (item instanceof ImageFeedItem) {
            memeAdapter.loadImage(item);
        } else if (item instanceof BannerTarget) {
            videoAdapter.loadMedia((BannerTarget) item);
        }
    }

    @Override
    public void onViewRecycled(int position, View view) {
        memeAdapter.onViewRecycled(position, view);
        videoAdapter.onViewRecycled(position, view);
    }

    @Override
    public void setListener(MultiListener callback) {
        memeAdapter.listener = callback;
        // Both adapters hold the same listener object, so page notifications from either side
        // reach one receiver.
        videoAdapter.callback = callback;
    }

    @Override
    public void setVisible(boolean visible) {
        memeAdapter.setVisible(visible);
        videoAdapter.setVisible(visible);
    }

    @Override
    public void onPause() {
        memeAdapter.onPause();
        // The video adapter is paused by passing -1 to updatePlayback, not through an onPause
        // call.
        videoAdapter.updatePlayback(-1);
    }

    @Override
    public void onResume() {
        memeAdapter.onResume();
        videoAdapter.onResume();
    }
}
