/*
 * Dialog with a text field, built on MessageDialogFragment from arguments set in the constructor:
 * a title resource, a message of 0 and the dialog_edit_text layout. The message view is hidden,
 * and the title gets a click handler. The view holder is created in onViewCreated and dropped in
 * onDestroyView, so it is valid only while the view exists. On first creation the field is filled
 * from an argument and its whole text is selected.
 */
package app.profile2;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.comments3.ErrorPresenter;
import app.entry.ViewHolder;
import app.ui.ClickHandler;
import app.ui2.MessageDialogFragment;
import com.pelrano.memedroid.R;

public class EditTextDialogFragment extends MessageDialogFragment {

    public EditTextDialogFragment() {

        Bundle b = new Bundle();
        b.putInt("title", R.string.edit_text_dialog_title);
        b.putInt("message", 0);
        b.putInt("view", R.layout.dialog_edit_text);
        setArguments(b);
    }

    @Override
    public final void bindTitle(TextView title) {

        title.setOnClickListener(new ClickHandler(this, 19));
    }

    @Override
    public final void bindMessage(TextView message) {

        message.setVisibility(View.GONE);
    }

    public SessionManager presenter;
    public ViewHolder viewHolder2;

    @Override
    public final void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // The presenter comes from the hosting activity, so the fragment must be attached before
        // onCreate runs.
        presenter = ReviewGate.get(getActivity());
    }

    @Override
    public final void onDestroyView() {

        super.onDestroyView();
        viewHolder2 = null;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);
        viewHolder2 = new ViewHolder(4, view);
        viewHolder2.primaryView = new ErrorPresenter(getActivity());
        // Runs only on first creation, so a restored view is not overwritten with the argument
        // text.
        if (savedInstanceState == null) {
            ((EditText) viewHolder2.secondaryView).setText(getArguments().getString("OlDyNgOeGjbAdAxC3FH"));
            EditText input = (EditText) viewHolder2.secondaryView;
            // Selecting from 0 to the text length highlights all of it, so typing replaces the old
            // value.
            input.setSelection(0, input.getText().length());
        }
    }
}
