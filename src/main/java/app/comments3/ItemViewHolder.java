package app.comments3;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.makeramen.roundedimageview.RoundedImageView;

/**
 * Row of a comment post, compact or expanded. The subclasses (or ItemBinder.createViewHolder)
 * look the views up; ItemBinder binds them.
 */
public abstract class ItemViewHolder extends RecyclerView.ViewHolder {

    /** Node id of the post the row shows now; late callbacks compare it before touching views. */
    public long boundNodeId;

    public View upvoteArea;
    public View downvoteArea;
    public View pinnedIcon;
    public View lockedIcon;
    public View deletedIcon;
    public View actionsView;
    public View backgroundView;
    public TextView titleView;
    public TextView bodyView;
    public TextView timeView;
    public TextView scoreView;
    public RoundedImageView avatarView;
    public RoundedImageView avatarBorderView;
    public View clickArea;
    public View divider;

    /**
     * Only the row view is stored; every view field stays null until a subclass or
     * ItemBinder.createViewHolder fills it.
     */
    public ItemViewHolder(View view) {
        super(view);
    }
}
