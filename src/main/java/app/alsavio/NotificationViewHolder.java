/*
 * Holds the views of one notification row, each looked up by id once when the holder is created,
 * so binders never search again. avatarView and iconView refer to the same ImageView, so a
 * listener set through either one applies to both.
 */
package app.alsavio;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelrano.memedroid.R;

public final class NotificationViewHolder extends RecyclerView.ViewHolder {
    public final TextView timeView;
    public final TextView titleView;
    public final TextView subtitleView;
    public final ImageView iconView;
    public final View dividerView;
    public final View separatorView;
    public final ImageView avatarView;

    public NotificationViewHolder(View view) {
        super(view);
        this.avatarView = this.iconView = view.findViewById(R.id.iconView);
        this.titleView = view.findViewById(R.id.titleView);
        this.subtitleView = view.findViewById(R.id.subtitleView);
        this.timeView = view.findViewById(R.id.timeView);
        this.dividerView = view.findViewById(R.id.dividerView);
        this.separatorView = view.findViewById(R.id.separatorView);
    }
}
