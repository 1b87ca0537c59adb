package app.feed4;

import android.view.View;
import android.widget.TextView;

/**
 * Views of a feed row that shows an item's author line (BaseAdapter2.bindAuthor fills it). The
 * gallery and video holders extend it and point authorView at their own author view.
 */
public class ViewHolder {

    public final View itemView;
    public TextView authorView;

    public ViewHolder(View itemView, TextView authorView) {
        this.itemView = itemView;
        this.authorView = authorView;
    }

    /** For subclasses that find their author view themselves. */
    protected ViewHolder(View itemView) {
        this.itemView = itemView;
    }
}
