package slim.layout;

import android.view.ViewGroup;

/**
 * Helpers for the layout params of sectioned lists.
 */
public final class SectionLayouts {

    private SectionLayouts() {
    }

    public static SectionLayoutParams fromParams(ViewGroup.LayoutParams source) {
        // Same as SectionLayoutParams.of, including the null case.
        return SectionLayoutParams.of(source);
    }
}
