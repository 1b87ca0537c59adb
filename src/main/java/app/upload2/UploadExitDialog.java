/*
 * Shows a message dialog whose two text labels act as buttons. The title, set to the discard text,
 * finishes the host activity, and the message label calls UploadActivity.start through the
 * listener's other action.
 */
package app.upload2;

import android.os.Bundle;
import android.widget.TextView;

import app.ui2.MessageDialogFragment;
import com.pelrano.memedroid.R;

public class UploadExitDialog extends MessageDialogFragment {

    @Override
    public int getLayoutId() {
        return R.layout.fragment_feedback_report;
    }

    @Override
    public void bindMessage(TextView messageView) {
        messageView.setText(R.string.ExitUploadMessageWarning);
        messageView.setOnClickListener(new UploadDialogClickListener(this, 1));
    }

    @Override
    public void bindTitle(TextView label) {
        label.setText(R.string.Discard);
        label.setOnClickListener(new UploadDialogClickListener(this, 0));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Back presses and outside taps are ignored, so the dialog closes only through one of the
        // two labels.
        setCancelable(false);
    }
}
