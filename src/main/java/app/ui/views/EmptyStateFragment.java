/*
 * Reuses MemeActionFragment's layout and click wiring, then replaces the title with the
 * empty-state message and hides the extra view.
 */
package app.ui.views;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import com.pelrano.memedroid.R;

public class EmptyStateFragment extends MemeActionFragment {

    @Override
    public final void onViewCreated(final View view,
            final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // This runs after the parent's onViewCreated, so holder is set and the listeners are
        // already attached.
        RowViewHolder row = this.holder;
        ((TextView) row.primaryView).setText(R.string.empty_state_message);
        ((View) row.extraView).setVisibility(View.GONE);
    }
}
