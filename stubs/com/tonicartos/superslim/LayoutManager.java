// Stand-in for SuperSLiM (not available here): a RecyclerView.LayoutManager that lays its items out
// as a vertical list; items whose layout params ask for the grid section manager are placed in rows
// of columns (GridSLM), headers and plain items take a full row.
package com.tonicartos.superslim;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class LayoutManager extends RecyclerView.LayoutManager {
    /** Section manager id of a plain one-item-per-row section. */
    public static final int SECTION_MANAGER_LINEAR = 1;
    /** Section manager id of a grid section. */
    public static final int SECTION_MANAGER_GRID = 2;

    /** Adapter position of the first item of the top row. */
    private int anchorPosition;
    /** Top of the top row, relative to the top padding (never above 0 once laid out). */
    private int anchorOffset;

    private final Rect decorInsets = new Rect();

    public LayoutManager(Context context) {
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new GridSLM.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public RecyclerView.LayoutParams generateLayoutParams(Context context, AttributeSet attrs) {
        return new GridSLM.LayoutParams(context, attrs);
    }

    @Override
    public RecyclerView.LayoutParams generateLayoutParams(ViewGroup.LayoutParams lp) {
        return GridSLM.LayoutParams.a(lp);
    }

    @Override
    public boolean checkLayoutParams(RecyclerView.LayoutParams lp) {
        return lp instanceof LayoutParams;
    }

    @Override
    public boolean canScrollVertically() {
        return true;
    }

    /** The first child that is at least partly visible, or null when there is none. */
    public View g() {
        int top = getPaddingTop();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (getDecoratedBottom(child) > top) {
                return child;
            }
        }
        return null;
    }

    @Override
    public void scrollToPosition(int position) {
        anchorPosition = Math.max(0, position);
        anchorOffset = 0;
        requestLayout();
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        int count = state.getItemCount();
        if (count == 0) {
            removeAndRecycleAllViews(recycler);
            anchorPosition = 0;
            anchorOffset = 0;
            return;
        }
        detachAndScrapAttachedViews(recycler);
        if (anchorPosition >= count) {
            anchorPosition = count - 1;
            anchorOffset = 0;
        }
        anchorPosition = rowStartOf(recycler, anchorPosition);
        layoutFromAnchor(recycler, count);
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int count = state.getItemCount();
        if (getChildCount() == 0 || dy == 0 || count == 0) {
            return 0;
        }
        int consumed = dy;
        anchorOffset -= dy;
        if (dy < 0) {
            consumed += revealRowsAbove(recycler);
        }
        detachAndScrapAttachedViews(recycler);
        consumed -= fill(recycler, count);
        recycleScrap(recycler);
        return consumed;
    }

    /** Lays out from the anchor and closes a gap left below the last item. */
    private void layoutFromAnchor(RecyclerView.Recycler recycler, int count) {
        fill(recycler, count);
        recycleScrap(recycler);
    }

    /**
     * Moves the anchor up over the rows that became visible above it. Returns how much of the
     * requested upward scroll could not be applied because the list start was reached.
     */
    private int revealRowsAbove(RecyclerView.Recycler recycler) {
        while (anchorOffset > 0 && anchorPosition > 0) {
            int start = rowStartOf(recycler, anchorPosition - 1);
            anchorOffset -= measureRowHeight(recycler, start, anchorPosition);
            anchorPosition = start;
        }
        if (anchorPosition == 0 && anchorOffset > 0) {
            int excess = anchorOffset;
            anchorOffset = 0;
            return excess;
        }
        return 0;
    }

    /**
     * Adds and places the rows from the anchor down to the bottom edge. Rows that end above the
     * top edge are dropped and the anchor moves past them. If the content ends above the bottom
     * edge while rows are hidden above, everything is moved down to close the gap; the size of that
     * correction is returned (0 when none was needed).
     */
    private int fill(RecyclerView.Recycler recycler, int count) {
        int correction = 0;
        for (int attempt = 0; ; attempt++) {
            int top = getPaddingTop() + anchorOffset;
            int limit = getHeight() - getPaddingBottom();
            int pos = anchorPosition;
            View carried = null;
            while (pos < count && top < limit) {
                View first = carried != null ? carried : recycler.getViewForPosition(pos);
                carried = null;
                LayoutParams lp = params(first);
                int columns = columnsFor(lp);
                List<View> row = new ArrayList<>();
                row.add(first);
                int next = pos + 1;
                while (columns > 1 && row.size() < columns && next < count) {
                    View candidate = recycler.getViewForPosition(next);
                    if (sameGridSection(lp, params(candidate))) {
                        row.add(candidate);
                        next++;
                    } else {
                        carried = candidate;
                        break;
                    }
                }
                int height = placeRow(row, columns, top);
                if (top + height <= getPaddingTop() && next < count) {
                    // The whole row is above the visible area: drop it and move the anchor on.
                    for (View view : row) {
                        removeAndRecycleView(view, recycler);
                    }
                    anchorPosition = next;
                    anchorOffset = top + height - getPaddingTop();
                }
                top += height;
                pos = next;
            }
            if (carried != null) {
                recycler.recycleView(carried);
            }
            int gap = limit - top;
            if (attempt < 2 && pos >= count && gap > 0 && (anchorPosition > 0 || anchorOffset < 0)) {
                // Content ends above the bottom edge while rows are hidden above: move it down.
                anchorOffset += gap;
                correction += gap - revealRowsAbove(recycler);
                detachAndScrapAttachedViews(recycler);
                continue;
            }
            return correction;
        }
    }

    /** Measures, adds and lays out one row at top; returns its height. */
    private int placeRow(List<View> row, int columns, int top) {
        int left = getPaddingLeft();
        int totalWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        int cellWidth = columns > 1 ? totalWidth / columns : totalWidth;
        int rowHeight = 0;
        for (View view : row) {
            addView(view);
            measureCell(view, cellWidth, columns > 1);
            LayoutParams lp = params(view);
            int height = getDecoratedMeasuredHeight(view) + lp.topMargin + lp.bottomMargin;
            rowHeight = Math.max(rowHeight, height);
        }
        for (View view : row) {
            LayoutParams lp = params(view);
            int width = getDecoratedMeasuredWidth(view) + lp.leftMargin + lp.rightMargin;
            int height = getDecoratedMeasuredHeight(view) + lp.topMargin + lp.bottomMargin;
            layoutDecoratedWithMargins(view, left, top, left + width, top + height);
            left += cellWidth;
        }
        return rowHeight;
    }

    /** Measures a view to the cell width (exactly for grid cells) and its own height. */
    private void measureCell(View view, int cellWidth, boolean exactWidth) {
        LayoutParams lp = params(view);
        calculateItemDecorationsForChild(view, decorInsets);
        int horizontal = lp.leftMargin + lp.rightMargin + decorInsets.left + decorInsets.right;
        int vertical = lp.topMargin + lp.bottomMargin + decorInsets.top + decorInsets.bottom;
        int widthSpec;
        if (exactWidth) {
            widthSpec = View.MeasureSpec.makeMeasureSpec(Math.max(0, cellWidth - horizontal), View.MeasureSpec.EXACTLY);
        } else {
            widthSpec = getChildMeasureSpec(cellWidth, getWidthMode(), horizontal, lp.width, false);
        }
        int heightSpec = getChildMeasureSpec(getHeight(), getHeightMode(),
                getPaddingTop() + getPaddingBottom() + vertical, lp.height, true);
        view.measure(widthSpec, heightSpec);
    }

    /** Height of the row made of positions [start, end), measured without adding the views. */
    private int measureRowHeight(RecyclerView.Recycler recycler, int start, int end) {
        int totalWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        int height = 0;
        int columns = 1;
        for (int p = start; p < end; p++) {
            View view = recycler.getViewForPosition(p);
            LayoutParams lp = params(view);
            if (p == start) {
                columns = columnsFor(lp);
            }
            int cellWidth = columns > 1 ? totalWidth / columns : totalWidth;
            measureCell(view, cellWidth, columns > 1);
            height = Math.max(height, getDecoratedMeasuredHeight(view) + lp.topMargin + lp.bottomMargin);
            recycler.recycleView(view);
        }
        return height;
    }

    /** First position of the row that holds position. */
    private int rowStartOf(RecyclerView.Recycler recycler, int position) {
        View view = recycler.getViewForPosition(position);
        LayoutParams lp = params(view);
        int columns = columnsFor(lp);
        recycler.recycleView(view);
        if (columns <= 1 || lp.a_4) {
            return position;
        }
        int section = Math.max(0, Math.min(lp.getFirstPosition(), position));
        int gridStart = section;
        if (section < position) {
            View sectionView = recycler.getViewForPosition(section);
            if (params(sectionView).a_4) {
                gridStart = section + 1;
            }
            recycler.recycleView(sectionView);
        }
        return gridStart + ((position - gridStart) / columns) * columns;
    }

    private int columnsFor(LayoutParams lp) {
        if (lp.a_4 || lp.getSlm() != SECTION_MANAGER_GRID || !(lp instanceof GridSLM.LayoutParams)) {
            return 1;
        }
        GridSLM.LayoutParams grid = (GridSLM.LayoutParams) lp;
        if (grid.getNumColumns() > 0) {
            return grid.getNumColumns();
        }
        int totalWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        if (grid.getColumnWidth() > 0 && totalWidth > 0) {
            return Math.max(1, totalWidth / grid.getColumnWidth());
        }
        return 1;
    }

    private static boolean sameGridSection(LayoutParams rowLp, LayoutParams other) {
        return !other.a_4 && other.getSlm() == SECTION_MANAGER_GRID && other instanceof GridSLM.LayoutParams
                && other.getFirstPosition() == rowLp.getFirstPosition();
    }

    private static LayoutParams params(View view) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp instanceof LayoutParams) {
            return (LayoutParams) lp;
        }
        // Only reachable before RecyclerView has converted the params; treat as a plain row.
        return new LayoutParams(lp == null ? new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT) : lp);
    }

    private static void recycleScrap(RecyclerView.Recycler recycler) {
        List<RecyclerView.ViewHolder> scrap = new ArrayList<>(recycler.getScrapList());
        for (RecyclerView.ViewHolder holder : scrap) {
            recycler.recycleView(holder.itemView);
        }
    }

    /** Section-aware layout params of a child. */
    public static class LayoutParams extends RecyclerView.LayoutParams {
        /** True for a section header (takes a full row). */
        public boolean a_4;
        /** Header display flags. */
        public int b;
        /** Header start margin is automatic. */
        public boolean i;
        /** Header end margin is automatic. */
        public boolean j;

        private int firstPosition;
        private int slm = SECTION_MANAGER_LINEAR;

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public LayoutParams(ViewGroup.MarginLayoutParams source) {
            super(source);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }

        /** Copies the section settings of another params object. */
        void copySection(LayoutParams other) {
            a_4 = other.a_4;
            b = other.b;
            i = other.i;
            j = other.j;
            firstPosition = other.firstPosition;
            slm = other.slm;
        }

        /** Sets the adapter position of the first item (header) of this item's section. */
        public void b(int firstPosition) {
            this.firstPosition = firstPosition;
        }

        /** Sets the section manager id (e.g. GridSLM.a_4). */
        public void c(int slm) {
            this.slm = slm;
        }

        public int getFirstPosition() {
            return firstPosition;
        }

        public int getSlm() {
            return slm;
        }
    }
}
