package app.gallery2;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelrano.memedroid.R;

/**
 * Looks up the thumbnail, status, score and caption views of one feed row once, at construction,
 * so each bind reuses them without further id lookups.
 */
public final class ItemViewHolder extends RecyclerView.ViewHolder {
    public final TextView captionText;
    public final ImageView thumbnail;
    public final TextView scoreText;
    public final TextView statusText;

    public ItemViewHolder(View view) {
        super(view);
        thumbnail = view.findViewById(R.id.photo_image);
        statusText = view.findViewById(R.id.status_text);
        scoreText = view.findViewById(R.id.score_text);
        captionText = view.findViewById(R.id.caption_text);
    }
}
