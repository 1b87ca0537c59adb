/*
 * Looks up and holds the child views of several screens, choosing which ids to bind from the type
 * value. Type 0 is the gallery grid and feedback view, 1 a header, 2 the favorites grid, and any
 * other value the meme detail image, progress and error. Callers cast mainView, secondaryView and
 * extra to the concrete widget types for their layout.
 */
package app.gallery;

import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import app.views.BaseViewHolder;

import com.pelrano.memedroid.views.widgets.BackgroundFeedbackView;
import com.pelrano.memedroid.views.widgets.EmptyRecyclerView;
import com.pelrano.memedroid.R;

public final class GalleryViews extends BaseViewHolder {
    public View mainView;
    public View secondaryView;
    /**
     * Types 1 and above 2 fill this with a view. Types 0 and 2 leave it free, and GalleryFragment
     * stores its GridLayoutManager here.
     */
    public Object extra;
    public final int type;

    public GalleryViews(int type, View view) {
        // super(view) already calls bind, before type is set; it runs again once type is known.
        super(view);
        this.type = type;
        bind(view);
    }

    @Override
    public final void bind(View view) {
        switch (this.type) {
            case 0:
                // android.R.id.list is the platform id, so the gallery layout must use it for its
                // RecyclerView.
                this.mainView = view.findViewById(android.R.id.list);
                this.secondaryView = view.findViewById(R.id.gallery_feedback);
                return;
            case 1:
                this.mainView = view.findViewById(R.id.gallery_header_container);
                this.secondaryView = view.findViewById(R.id.gallery_header_text);
                this.extra = view.findViewById(R.id.gallery_header_extra);
                return;
            case 2:
                this.mainView = view.findViewById(R.id.favorites_grid);
                this.secondaryView = view.findViewById(R.id.favorites_feedback);
                return;
            default:
                this.mainView = view.findViewById(R.id.meme_detail_image);
                this.secondaryView = view.findViewById(R.id.meme_detail_progress);
                this.extra = view.findViewById(R.id.meme_detail_error);
                return;
        }
    }
}
