package app.ui.views;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

/**
 * Row variant that shows a fixed text and hides the extra view.
 */
public class EmptyStateFragment extends MemeActionFragment {

    @Override
    public final void onViewCreated(final View view,
            final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        RowViewHolder row = this.holder;
        ((TextView) row.primaryView).setText(2131821755);
        ((View) row.extraView).setVisibility(View.GONE);
    }
}
