/*
 * Base class for section layouts in a SuperSLIM LayoutManager. Subclasses fill and measure the
 * views of a section, and this class supplies the child lookup and insertion they share. A child
 * belongs to a section when its SectionLayoutParams report that section's first position; headers
 * are flagged by isHeader.
 */
package slim.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.tonicartos.superslim.LayoutManager;

public abstract class SectionLayoutHelper {

    public final LayoutManager layoutManager;

    public SectionLayoutHelper(LayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    /**
     * This default hook returns the helper itself, and adjustParams returns the params unchanged;
     * subclasses may override either.
     */
    public SectionLayoutHelper bindState(PagedLoader pagedLoader) {
        return this;
    }

    public SectionLayoutParams createLayoutParams(Context context, AttributeSet attritbutes) {
        return new SectionLayoutParams(context, attritbutes);
    }

    public abstract int fillFrom(int startPos, int firstVisible, int lastVisible, PagedLoader pagedLoader,
                                 BaseViewHolder holderFactory);

    public abstract int fillTo(int startPos, int firstVisible, int lastVisible, PagedLoader pagedLoader,
                               BaseViewHolder holderFactory);

    public abstract int fillPrevious(int startPos, PagedLoader pagedLoader, BaseViewHolder holderFactory);

    /**
     * Walks the children backwards from currentChild and returns the decorated bottom of the first
     * non-header child of the section. It stops at the first child of another section and then
     * returns sectionBottom. Example: children [H, A, B] of section 4 with currentChild 2 return
     * B's bottom; if only the header H remains, sectionBottom is returned.
     */
    public int findSectionBottom(int sectionFirstPosition, int currentChild, int sectionBottom) {
        while (currentChild >= 0) {
            View child = layoutManager.getChildAt(currentChild--);
            SectionLayoutParams lp = (SectionLayoutParams) child.getLayoutParams();

            if (lp.getFirstPosition() != sectionFirstPosition) {
                break;
            }

            if (lp.isHeader) {
                continue;
            } else {
                return layoutManager.getDecoratedBottom(child);
            }
        }
        return sectionBottom;
    }

    /**
     * Scans from the first child, which must belong to the section or null is returned. If
     * isHeaderRequired is false, the first child is returned even if it is a header. If it is
     * true, headers are skipped but remembered, and the last header seen is returned when the
     * section ends without a non-header. Example: [H, A] of section 3 gives A when true and H when
     * false; [H, X of section 5] gives H.
     */
    public final View findFirstInSection(final int section, boolean isHeaderRequired) {
        View v = null;

        final int noOfChildren = layoutManager.getChildCount();

        for (int i = 0; i < noOfChildren; i++) {
            View child = layoutManager.getChildAt(i);
            final SectionLayoutParams lp = (SectionLayoutParams) child.getLayoutParams();

            if (section != lp.getFirstPosition()) {
                // Left the section: hand back the last header that was skipped, if any.
                return v;
            }
            if (!lp.isHeader || !isHeaderRequired) {
                return child;
            }
            v = child;
        }
        return v;
    }

    public SectionLayoutParams adjustParams(SectionLayoutParams lp) {
        return lp;
    }

    public abstract int measureHead(final int paddingAmount, final BaseViewHolder holderFactory,
                                    PagedLoader pagedLoader, View oldTail);

    public abstract int measureTail(final int paddingAmount, final BaseViewHolder holderFactory,
                                    PagedLoader pagedLoader, View oldTail);

    /**
     * Add a view for the given position and data item.
     */
    public final void addChild(final Item sectionItem, final int position, final int layoutDir,
                               final BaseViewHolder holderFactory) {
        // Layout direction 1 inserts at index 0, before the existing children; any other direction
        // appends after the last child. The factory's cached entry for the position is dropped
        // before the item's view is attached.
        final int index = layoutDir == 1 ? 0 : layoutManager.getChildCount();

        holderFactory.releaseCached(position);
        View v = (View) sectionItem.value;
        layoutManager.addView(v, index);
    }

}
