/*
 * Receives load progress and outcomes for one video feed item and updates its view holder. The
 * holder is reached through a WeakReference, so callbacks that arrive after the view is gone do
 * nothing. Item state is written as loading advances: 1 on preparing or error, 3 when downloaded,
 * 4 when the image loaded. On download or image success, the adapter's listener is told that the
 * page changed. The image-load callbacks reuse onSuccess and onError.
 */
package app.feed4;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.pelrano.memedroid.R;

import java.lang.ref.WeakReference;

import crop.MultiListener;

import app.image.ImageLoadListener;

import media.MediaLoadListener;

import items.BannerTarget;

public final class MediaLoadCallback implements MediaLoadListener, ImageLoadListener {

    public final VideoFeedAdapter owner;
    public final WeakReference<VideoViewHolder> viewRef;
    public final BannerTarget item;
    public final int page;

    public MediaLoadCallback(VideoFeedAdapter owner, WeakReference<VideoViewHolder> viewRef,
                             BannerTarget item, int page) {
        this.owner = owner;
        this.viewRef = viewRef;
        this.item = item;
        this.page = page;
    }

    @Override
    public void onProgress(int percent) {
        VideoViewHolder holder = viewRef.get();
        if (holder == null) return;
        holder.titleView.setVisibility(View.VISIBLE);
        // A percent of 42 shows "42%".
        holder.titleView.setText(percent + "%");
    }

    @Override
    public void onDownloaded() {
        VideoViewHolder holder = viewRef.get();
        if (holder == null) return;
        holder.touchArea.setClickable(true);
        holder.hasPreview = true;
        item.state = 3;
        // Move the player view into the container, centered
        if (holder.videoView.getParent() instanceof ViewGroup) {
            ((ViewGroup) holder.videoView.getParent()).removeView(holder.videoView);
        }
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT,
                Gravity.CENTER);
        holder.videoView.setLayoutParams(params);
        // The player was detached from any earlier parent above, because adding a view that
        // already has a parent throws IllegalStateException.
        holder.progressContainer.addView(holder.videoView);
        holder.backgroundFeedbackView.hideAll();
        // Controls are shown only after the feedback messages are hidden.
        VideoFeedAdapter.showControls(holder);

        MultiListener cb = owner.callback;
        if (cb != null) {
            // page is the value given at construction; with a null listener the notification is
            // skipped.
            cb.onCurrentPageChanged(page);
        }
    }

    @Override
    public void onPreparing() {
        VideoViewHolder holder = viewRef.get();
        if (holder == null) return;
        item.state = 1;
        holder.backgroundFeedbackView.showMessageResource(R.string.video_preview_message, true);
    }

    @Override
    public void onError() {
        VideoViewHolder holder = viewRef.get();
        if (holder == null) return;
        holder.userPaused = false;
        holder.titleView.setVisibility(View.GONE);
        item.state = 1;
        // If a preview was already shown, the error keeps the controls and only toasts the
        // message. Otherwise the message is shown in the feedback view.
        if (holder.hasPreview) {
            VideoFeedAdapter.showControls(holder);
            holder.backgroundFeedbackView.hideAll();
            Toast.makeText(
                    holder.backgroundFeedbackView.getContext(),
                    R.string.video_preview_message,
                    Toast.LENGTH_SHORT
            ).show();
        } else {
            holder.backgroundFeedbackView.showMessageResource(R.string.video_preview_message, true);
        }
    }

    /** As an image-load listener: the image loaded, same as {@link #onSuccess()}. */
    @Override
    public void onLoadSucceeded() {
        onSuccess();
    }

    /** As an image-load listener: the image failed, same as {@link #onError()}. */
    @Override
    public void onLoadFailed() {
        onError();
    }

    public void onSuccess() {
        VideoViewHolder holder = viewRef.get();
        if (holder == null) return;

        holder.touchArea.setClickable(true);
        item.state = 4;
        // Alpha 0 hides the thumbnail while it keeps its place in the layout.
        holder.thumbView.setAlpha(0f);

        MultiListener cb = owner.callback;
        if (cb != null) {
            cb.onCurrentPageChanged(page);
        }
    }
}
