/*
 * Holder for rows whose node has no root; createViewHolder fills its views afterwards.
 */
package app.comments3;

import android.view.View;

public final class CompactViewHolder extends ItemViewHolder {
    public CompactViewHolder(View view) {
        super(view);
    }
}
