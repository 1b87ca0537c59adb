// Stand-in for SuperSLiM (not available here): the grid section manager id and its layout params
// (column width or column count), used by LayoutManager to place grid items in rows.
package com.tonicartos.superslim;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

public final class GridSLM {
    /** Section manager id of the grid layout, passed to LayoutParams.c(int). */
    public static final int a_4 = LayoutManager.SECTION_MANAGER_GRID;

    private GridSLM() {
    }

    public static class LayoutParams extends LayoutManager.LayoutParams {
        private int columnWidth = -1;
        /**
         * Nothing in this stub sets this, so getNumColumns always gives -1; SuperSLiM's grid
         * params can also set the count.
         */
        private int numColumns = -1;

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

        /** Grid params built from any params, keeping margins and section settings. */
        public static LayoutParams a(ViewGroup.LayoutParams other) {
            if (other == null) {
                return new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            LayoutParams lp = other instanceof ViewGroup.MarginLayoutParams
                    ? new LayoutParams((ViewGroup.MarginLayoutParams) other)
                    : new LayoutParams(other);
            if (other instanceof LayoutManager.LayoutParams) {
                lp.copySection((LayoutManager.LayoutParams) other);
            }
            if (other instanceof LayoutParams) {
                lp.columnWidth = ((LayoutParams) other).columnWidth;
                lp.numColumns = ((LayoutParams) other).numColumns;
            }
            return lp;
        }

        /** Sets the wanted column width in pixels; the column count follows from the list width. */
        public void a(int columnWidth) {
            this.columnWidth = columnWidth;
        }

        public int getColumnWidth() {
            return columnWidth;
        }

        public int getNumColumns() {
            return numColumns;
        }
    }
}
