/*
 * Spreads a fixed spacing across grid columns by deriving each item's left and right insets from
 * its column, so every column gets the same total inset. includeEdge decides whether the outer
 * edges and the first row's top also get spacing. spanCount must be set above zero before layout,
 * or the modulo throws.
 */
package app.list;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class GridSpacingDecoration extends RecyclerView.ItemDecoration {
    public int spanCount;
    public boolean includeEdge;
    public int spacing;

    @Override
    public final void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int pos = parent.getChildAdapterPosition(view);
        int col = pos % this.spanCount;
        if (this.includeEdge) {
            // Example with spacing 12 and three columns: column 0 gets left 12 and right 4, and
            // column 1 gets left 8 and right 8.
            outRect.left = this.spacing - col * this.spacing / this.spanCount;
            outRect.right = (col + 1) * this.spacing / this.spanCount;
            if (pos < this.spanCount) {
                outRect.top = this.spacing;
            }

            outRect.bottom = this.spacing;
        } else {
            outRect.left = col * this.spacing / this.spanCount;
            outRect.right = this.spacing - (col + 1) * this.spacing / this.spanCount;
            if (pos >= this.spanCount) {
                outRect.top = this.spacing;
            }
        }
    }
}
