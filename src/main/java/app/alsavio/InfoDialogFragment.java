/*
 * Shows an info dialog titled from info_dialog_title, whose body is custom content inflated into
 * the message area of the base ArgumentsDialogFragment layout.
 */
package app.alsavio;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelrano.memedroid.R;

import ui.ArgumentsDialogFragment;

public class InfoDialogFragment extends ArgumentsDialogFragment {
    @Override // ui.ArgumentsDialogFragment
    public final String getDefaultTitle() {
        return getString(R.string.dialog_button_close);
    }

    @Override // ui.ArgumentsDialogFragment
    public final String getPositiveText() {
        return getString(R.string.info_dialog_title);
    }

    @Override // ui.ArgumentsDialogFragment
    public final String getTitle() {
        return getString(R.string.info_dialog_title);
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // The base dialog view is reused. The message container is made visible (0 is
        // View.VISIBLE), the info layout is attached inside it, and the plain message text is
        // hidden (8 is View.GONE) so that only the inflated content shows.
        View onCreateView = super.onCreateView(layoutInflater, viewGroup, bundle);
        ViewGroup viewGroup2 = onCreateView.findViewById(R.id.message);
        viewGroup2.setVisibility(0);
        LayoutInflater.from(onCreateView.getContext()).inflate(R.layout.dialog_info_content, viewGroup2, true);
        onCreateView.findViewById(R.id.message_text).setVisibility(8);
        return onCreateView;
    }
}
