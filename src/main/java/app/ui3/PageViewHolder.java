/*
 * Looks up the views of two page layouts and stores them in shared fields whose meaning depends on
 * layoutType. Type 0 fills the button, list, progress, caption, post count and feedback view. Any
 * other type fills the feedback, gallery list, error label, retry button, progress and
 * swipe-refresh views. Callers cast the Object and ViewGroup fields to the widget they expect.
 */
package app.ui3;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.ui6.ViewContextHolder;

import com.pelrano.memedroid.R;
import com.pelrano.memedroid.views.widgets.BackgroundFeedbackGalleryView;
import com.pelrano.memedroid.views.widgets.BackgroundFeedbackView;
import com.pelrano.memedroid.views.widgets.EmptyRecyclerView;

public final class PageViewHolder extends ViewContextHolder {

    public TextView titleView;
    public View buttonView;
    public ViewGroup contentView;
    public View progressView;
    public Object headerView;
    /**
     * Object-typed so a layout can store any widget here; MyUploadsFragment casts listView to
     * EmptyRecyclerView.
     */
    public Object listView;
    public View detailView;
    /**
     * Only non-zero layouts find this by id; for layout 0, MyUploadsFragment assigns a
     * LayoutManager here later.
     */
    public Object refreshLayout;

    public final int layoutType;

    /** super(itemView) already calls initView, before layoutType is set; it runs again once it is known. */
    public PageViewHolder(int layoutType, View itemView) {
        super(itemView);
        this.layoutType = layoutType;
        // If the superclass call did run initView, layoutType was still 0 then, so for other
        // layouts listView and headerView keep what that first pass found.
        initView(itemView);
    }

    @Override
    public final void initView(View itemView) {
        switch (layoutType) {
            case 0: {

                this.buttonView = itemView.findViewById(R.id.button);
                this.listView = itemView.findViewById(R.id.recycler_view);
                this.progressView = itemView.findViewById(R.id.progress);
                this.titleView = itemView.findViewById(R.id.txt_gallery_caption);
                this.detailView = itemView.findViewById(R.id.txt_post_count);
                this.headerView = itemView.findViewById(R.id.txt_post_count_label);
                this.contentView = itemView.findViewById(R.id.feedback_view);

                break;
            }
            default: {
                this.detailView = itemView.findViewById(R.id.background_feedback);
                this.contentView = itemView.findViewById(R.id.gallery_recycler_view);
                this.titleView = itemView.findViewById(R.id.error_label);
                this.buttonView = itemView.findViewById(R.id.button_retry);
                this.progressView = itemView.findViewById(R.id.gallery_progress);
                this.refreshLayout = itemView.findViewById(R.id.swipe_refresh_layout);

                break;
            }
        }
    }
}
