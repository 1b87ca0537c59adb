package app.item;

import android.net.Uri;
import android.view.View;

import app.upload2.UploadFragment;
import app.upload2.UploadViewHolder;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

/**
 * Watches the preview load of the upload screen: once the picked image (or the video's
 * thumbnail) is shown the category picker is usable again; when it can't be loaded the preview
 * is cleared and the cancel button hidden.
 */
public class Item implements RequestListener<Uri, GlideDrawable> {
    public final UploadFragment fragment;
    /** True when the preview is a video thumbnail. */
    public final boolean thumbnail;

    public Item(UploadFragment fragment, boolean thumbnail) {
        this.fragment = fragment;
        this.thumbnail = thumbnail;
    }

    @Override
    public boolean onException(Exception e, Uri model, Target<GlideDrawable> target, boolean isFirstResource) {
        // views is null once the fragment's view is gone, and the load can finish after that.
        UploadViewHolder views = fragment.views;
        if (views != null) {
            views.previewImage.setImageDrawable(null);
            views.cancelButton.setVisibility(View.GONE);
            // The picker becomes usable whether the preview loaded or not.
            views.categoryContainer.setClickable(true);
        }
        // Let Glide show its error drawable, if any.
        return false;
    }

    @Override
    public boolean onResourceReady(GlideDrawable resource, Uri model, Target<GlideDrawable> target,
            boolean isFromMemoryCache, boolean isFirstResource) {
        UploadViewHolder views = fragment.views;
        if (views != null) {
            views.categoryContainer.setClickable(true);
        }
        // False lets Glide put the drawable on the target itself.
        return false;
    }
}
