package avatar;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.pelrano.memedroid.R;

/**
 * Explains, before the image picker opens, why the app needs access to the user's pictures (the
 * picked image becomes the public avatar). Confirming calls {@link ImageRemoveCallback#onImageRemoved}
 * on the screen that showed it.
 */
public final class PermissionRationaleDialog extends DialogFragment {
    /**
     * Options live in the arguments so a dialog recreated after a configuration change keeps them.
     */
    private static final String ARG_EXPLAIN = "explain";
    private static final String ARG_CANCELABLE = "cancelable";

    /**
     * explain adds the explanation of why access is needed; cancelable lets the user dismiss the
     * dialog without choosing.
     */
    public static PermissionRationaleDialog create(Context context, boolean explain, boolean cancelable) {
        PermissionRationaleDialog dialog = new PermissionRationaleDialog();
        Bundle args = new Bundle();
        args.putBoolean(ARG_EXPLAIN, explain);
        args.putBoolean(ARG_CANCELABLE, cancelable);
        dialog.setArguments(args);
        // Applied directly as well: the stored flag only adds the Cancel button, while this one
        // governs back presses and outside touches.
        dialog.setCancelable(cancelable);
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = requireArguments();
        boolean explain = args.getBoolean(ARG_EXPLAIN);
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext())
                .setTitle(R.string.choose_avatar)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        // Looked up at click time, since the showing screen may have been
                        // recreated meanwhile; with no callback found, OK just closes the dialog.
                        ImageRemoveCallback callback = findCallback();
                        if (callback != null) {
                            callback.onImageRemoved();
                        }
                    }
                });
        if (explain) {
            builder.setMessage(R.string.avatar_permission_rationale);
        }
        if (args.getBoolean(ARG_CANCELABLE)) {
            // A null listener still closes the dialog, without calling anything.
            builder.setNegativeButton(android.R.string.cancel, null);
        }
        return builder.create();
    }

    /** The screen that showed the dialog: the target fragment, a sibling, or the activity. */
    private ImageRemoveCallback findCallback() {
        // Search order is target fragment, then any other fragment in the same manager, then the
        // activity; the first implementer wins.
        Fragment target = getTargetFragment();
        if (target instanceof ImageRemoveCallback) {
            return (ImageRemoveCallback) target;
        }
        // getParentFragmentManager throws when not attached, so other fragments are only searched
        // while added.
        if (isAdded()) {
            for (Fragment fragment : getParentFragmentManager().getFragments()) {
                if (fragment != this && fragment instanceof ImageRemoveCallback) {
                    return (ImageRemoveCallback) fragment;
                }
            }
        }
        FragmentActivity activity = getActivity();
        return activity instanceof ImageRemoveCallback ? (ImageRemoveCallback) activity : null;
    }
}
