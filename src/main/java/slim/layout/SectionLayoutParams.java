package slim.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Layout params of a row in a sectioned list: which section it belongs to (the adapter position
 * of the section's first row), whether it is the section header and how the header is placed, and
 * the grid settings of the section's rows.
 */
public class SectionLayoutParams extends RecyclerView.LayoutParams {

    /** Adapter position of the first row of the section; -1 until set. */
    public int firstPosition = -1;
    public boolean isHeader;
    /** Gravity flags of the header (e.g. 17 = centered). */
    public int headerDisplay;
    /** Layout strategy of the section (1 = linear, 2 = grid). */
    public int sectionManager;
    public boolean startMarginAuto;
    public boolean endMarginAuto;
    /** Number of columns of a grid section. */
    public int spanSize = 1;
    /** Gap between the cells of a grid section, in pixels. */
    public int spacing;
    public int gravity;
    public boolean fullSpan;
    public boolean centered;
    public boolean fillHeight;

    public SectionLayoutParams(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SectionLayoutParams(int width, int height) {
        super(width, height);
    }

    public SectionLayoutParams(ViewGroup.LayoutParams source) {
        // Margins are kept: MarginLayoutParams are passed as they are, and other params are
        // wrapped so width and height carry over with zero margins.
        super(asMarginParams(source));
        // Section settings are copied only from another SectionLayoutParams. Other params leave
        // the defaults (firstPosition -1, spanSize 1).
        if (source instanceof SectionLayoutParams) {
            SectionLayoutParams other = (SectionLayoutParams) source;
            // A field added to this class must also be copied here, or it resets whenever params
            // are rebuilt from a view's current ones.
            this.firstPosition = other.firstPosition;
            this.isHeader = other.isHeader;
            this.headerDisplay = other.headerDisplay;
            this.sectionManager = other.sectionManager;
            this.startMarginAuto = other.startMarginAuto;
            this.endMarginAuto = other.endMarginAuto;
            this.spanSize = other.spanSize;
            this.spacing = other.spacing;
            this.gravity = other.gravity;
            this.fullSpan = other.fullSpan;
            this.centered = other.centered;
            this.fillHeight = other.fillHeight;
        }
    }

    private static ViewGroup.MarginLayoutParams asMarginParams(ViewGroup.LayoutParams source) {
        if (source instanceof ViewGroup.MarginLayoutParams) {
            return (ViewGroup.MarginLayoutParams) source;
        }
        return new ViewGroup.MarginLayoutParams(source);
    }

    /** New params built from a view's current ones, keeping their section settings if any. */
    public static SectionLayoutParams of(ViewGroup.LayoutParams source) {
        if (source == null) {
            // No params yet: a full-width row as tall as its content, with no section
            // (firstPosition -1).
            return new SectionLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        return new SectionLayoutParams(source);
    }

    /** Throws when the row was never assigned to a section. */
    public int getFirstPosition() {
        // -1 is the unset default; any negative value is rejected the same way.
        if (this.firstPosition < 0) {
            throw new SectionPositionException("Missing section first position.");
        }
        return this.firstPosition;
    }
}
