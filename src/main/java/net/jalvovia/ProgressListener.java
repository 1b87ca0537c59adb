package net.jalvovia;

import android.view.View;

import app.feed4.VideoFeedAdapter;
import app.feed4.VideoViewHolder;

import com.pelrano.memedroid.views.widgets.MemeVideoView;

import java.lang.ref.WeakReference;

/**
 * Playback progress of a feed video page. Once the video really plays (position past 0) the
 * page's thumbnail and play icon are hidden so the video shows; a page that is no longer the
 * current one is paused.
 */
public final class ProgressListener implements MemeVideoView.ProgressCallback {
    public final VideoFeedAdapter adapter;
    public final int position;
    public final int kind;
    public final WeakReference holderRef;

    public ProgressListener(VideoFeedAdapter adapter, int position, int kind, WeakReference holderRef) {
        this.adapter = adapter;
        this.position = position;
        this.kind = kind;
        this.holderRef = holderRef;
    }

    @Override
    public void onProgress(MemeVideoView view, int positionMs, int durationMs) {
        // The holder is held weakly; once it has been collected, progress is ignored.
        VideoViewHolder holder = (VideoViewHolder) holderRef.get();
        if (holder == null) {
            return;
        }
        if (adapter.currentPosition != position) {
            // Scrolled away meanwhile: this page must not keep playing.
            adapter.updatePlayback(adapter.currentPosition);
            return;
        }
        // Position 0 does not count as playing, so the thumbnail and icon stay.
        if (positionMs > 0) {
            // Only a visible thumbnail is changed; a GONE one is not turned INVISIBLE, which would
            // make it take space again.
            if (holder.thumbView != null && holder.thumbView.getVisibility() == View.VISIBLE) {
                // INVISIBLE rather than GONE, so the page's layout keeps the thumbnail's space and
                // does not shift.
                holder.thumbView.setVisibility(View.INVISIBLE);
            }
            if (holder.playIcon != null) {
                holder.playIcon.setVisibility(View.INVISIBLE);
            }
        }
    }
}
