/*
 * Holds the views of one upload row, each found once by id: a thumbnail, caption, date, score and
 * info text, a badge, and two moderation views.
 */
package app.ui3;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelrano.memedroid.R;

public final class PostViewHolder extends RecyclerView.ViewHolder {

    /**
     * All fields are final and set only here, so binding code reuses them without repeating
     * findViewById.
     */
    public final ImageView thumbnail;

    public final TextView infoView;
    public final TextView dateView;
    public final TextView scoreView;
    public final TextView titleView;

    public final View badgeView;
    public final View shadowView;
    public final View overlayView;

    public PostViewHolder(View itemView) {
        super(itemView);

        this.thumbnail = itemView.findViewById(R.id.img_thumbnail);

        TextView name = itemView.findViewById(R.id.txt_user);

        this.scoreView = itemView.findViewById(R.id.txt_rep);

        this.dateView = itemView.findViewById(R.id.txt_date_taken);

        this.titleView = itemView.findViewById(R.id.txt_caption);

        this.badgeView = itemView.findViewById(R.id.badge_view);

        this.infoView = itemView.findViewById(R.id.txt_info);

        this.shadowView = itemView.findViewById(R.id.moderation_shadow);

        this.overlayView = itemView.findViewById(R.id.moderation_overlay);
    }
}
