package app.media2;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.InputType;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

/**
 * Asks for the text of one caption of the meme being edited. The current text is shown for
 * editing; OK hands the new text to the host activity ({@link TextInputCallback}), cancel keeps
 * the old one.
 */
public final class TextInputDialog extends DialogFragment {

    static final String ARG_POSITION = "position";
    static final String ARG_TEXT = "text";
    static final String ARG_LABEL = "label";

    /**
     * The fragment manager recreates the dialog through this public no-argument constructor after
     * a configuration change or process death. That is why all state travels in the arguments
     * bundle rather than in fields.
     */
    public TextInputDialog() {
    }

    /**
     * @param position the caption's position in the editor's list
     * @param text     the current caption, may be null
     * @param label    name of the picture region the caption belongs to, used as the title
     */
    public static TextInputDialog newInstance(int position, String text, String label) {
        TextInputDialog dialog = new TextInputDialog();
        Bundle args = new Bundle();
        args.putInt(ARG_POSITION, position);
        args.putString(ARG_TEXT, text);
        args.putString(ARG_LABEL, label);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = requireArguments();
        // getInt gives 0 when the key is missing, so a dialog built without newInstance edits
        // position 0.
        final int position = args.getInt(ARG_POSITION);
        String text = args.getString(ARG_TEXT);
        String label = args.getString(ARG_LABEL);
        Context context = requireContext();

        final EditText input = new EditText(context);
        input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES
                | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        if (text != null) {
            input.setText(text);
            // Puts the cursor after the existing text so that typing appends to it.
            input.setSelection(text.length());
        }
        FrameLayout frame = new FrameLayout(context);
        // 16dp in pixels. At density 2.0 this is 32 px on the sides and 16 px on top.
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        frame.setPadding(padding, padding / 2, padding, 0);
        frame.addView(input, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setView(frame)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    // The activity is looked up at click time, so a host recreated since the
                    // dialog opened is still reached. If the host does not implement the callback,
                    // the new text is dropped.
                    FragmentActivity activity = getActivity();
                    if (activity instanceof TextInputCallback) {
                        ((TextInputCallback) activity).onTextChanged(position, input.getText().toString());
                    }
                })
                .setNegativeButton(android.R.string.cancel, null);
        // A missing or empty label leaves the dialog without a title.
        if (label != null && !label.isEmpty()) {
            builder.setTitle(label);
        }
        return builder.create();
    }
}
