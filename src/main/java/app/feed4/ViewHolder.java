package app.feed4;

import android.view.View;
import android.widget.TextView;

/**
 * Views of a feed row that shows an item's author line.
 */
public class ViewHolder {

    public final View itemView;
    public TextView authorView;

    public ViewHolder(View itemView, TextView authorView) {
        this.itemView = itemView;
        this.authorView = authorView;
    }
}
