/*
 * Handles taps on the exit dialog's two labels. Action 0 sets the host activity's result to -1
 * (Activity.RESULT_OK) and finishes it. Any other action calls UploadActivity.start with the host
 * and null. Both paths then dismiss the dialog, and leave the activity alone when it is not an
 * UploadHost.
 */
package app.upload2;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.pelrano.memedroid.UploadActivity;

public final class UploadDialogClickListener implements View.OnClickListener {

    /**
     * The dialog passes 0 for the title label and 1 for the message label; any value but 0 takes
     * the default branch.
     */
    public final int action;
    public final UploadExitDialog dialog;

    public UploadDialogClickListener(UploadExitDialog dialog, int action) {
        this.action = action;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        switch (action) {
            case 0: {
                UploadExitDialog dialog = this.dialog;
                FragmentActivity activity = dialog.getActivity();
                if (activity instanceof UploadHost) {
                    ((UploadActivity) ((UploadHost) activity)).setResult(-1);
                    ((UploadActivity) ((UploadHost) activity)).finish();
                }
                dialog.dismiss();
                break;
            }
            default: {
                UploadExitDialog dialog = this.dialog;
                FragmentActivity activity = dialog.getActivity();
                if (activity instanceof UploadHost) {
                    UploadActivity.start((UploadActivity) ((UploadHost) activity), null);
                }
                dialog.dismiss();
                break;
            }
        }
    }
}
