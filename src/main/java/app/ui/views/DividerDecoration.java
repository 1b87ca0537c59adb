/*
 * Draws list_divider over the RecyclerView below each attached child, spanning the list's width
 * inside its left and right padding. Each divider starts at the child's bottom plus its bottom
 * margin and is as tall as the drawable's intrinsic height.
 */
package app.ui.views;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import com.pelrano.memedroid.R;

public final class DividerDecoration extends RecyclerView.ItemDecoration {

    public final Drawable divider;

    public DividerDecoration(final Resources resources) {
        this.divider = resources.getDrawable(R.drawable.list_divider);
    }

    @Override
    public final void onDrawOver(final Canvas c,
            final RecyclerView parent,
            final RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        int childCount = parent.getChildCount();
        int endExclusive = childCount;
        // Every attached child is drawn for, the last included, so a divider also appears under
        // the final visible item.
        for (int i = 0; i < endExclusive; i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
            // For example, a child bottom of 200, a margin of 8 and an intrinsic height of 2 give
            // a divider from y 208 to y 210.
            int bottom = lp.bottomMargin + child.getBottom();
            Drawable d = this.divider;
            int intrinsicHeight = d.getIntrinsicHeight();
            d.setBounds(left, bottom, right, bottom + intrinsicHeight);
            d.draw(c);
        }
    }
}
