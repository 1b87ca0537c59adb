/*
 * Shows a message from an ImageLoadTarget in the style that DisplayModeResolver picks from its
 * request code: a short toast, nothing, or a dialog. The target's key field is used as the title,
 * listener as the message text and host as the positive-button label, each cast to String.
 */
package app.di2;

import android.app.AlertDialog;
import android.os.Bundle;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import app.display.DisplayModeResolver;
import app.ui5.NoOpViewHandler;
import app.view.DialogClickHandler;
import app.view.ImageLoadTarget;

public final class MessageDialogHelper {
    public final FragmentActivity activity;

    public MessageDialogHelper(FragmentActivity fragmentActivity) {
        this.activity = fragmentActivity;
    }

    public void showMessage(ImageLoadTarget imageLoadTarget) {
        // Mode 1 shows a toast, mode 2 shows nothing, any other mode shows a dialog
        int displayMode = DisplayModeResolver.resolve(imageLoadTarget.requestCode);
        FragmentActivity currentActivity = this.activity;
        if (displayMode == 1) {
            Toast.makeText(currentActivity, (String) imageLoadTarget.listener, 0).show();
        } else if (displayMode != 2) {
            if (currentActivity instanceof FragmentActivity) {
                // The dialog fragment receives the title, message and button label as string
                // arguments under fixed keys.
                NoOpViewHandler fragment = new NoOpViewHandler(imageLoadTarget);
                String tag = (String) imageLoadTarget.key;
                Bundle bundle = fragment.getArguments();
                // getArguments is null on a new fragment, so the first put creates the Bundle, and
                // the later checks find and reuse it.
                if (bundle == null) {
                    bundle = new Bundle();
                    fragment.setArguments(bundle);
                }
                bundle.putString("OTjf1a6nsr", tag);
                String message = (String) imageLoadTarget.listener;
                Bundle bundle2 = fragment.getArguments();
                if (bundle2 == null) {
                    bundle2 = new Bundle();
                    fragment.setArguments(bundle2);
                }
                bundle2.putString("0dKNZWp8cb", message);
                String positiveButton = (String) imageLoadTarget.host;
                Bundle bundle3 = fragment.getArguments();
                if (bundle3 == null) {
                    bundle3 = new Bundle();
                    fragment.setArguments(bundle3);
                }
                bundle3.putString("8Cj1Vs7LEz", positiveButton);
                try {
                    // Appending the current time gives each shown dialog its own tag, so repeated
                    // messages do not share one.
                    fragment.show(currentActivity.getSupportFragmentManager(), "OjuNyJm89jmDxxD" + System.currentTimeMillis());
                } catch (IllegalStateException e) {
                    Toast.makeText(currentActivity, (String) imageLoadTarget.listener, 0).show();
                }
            } else {
                AlertDialog.Builder builder = new AlertDialog.Builder(currentActivity);
                builder.setTitle((String) imageLoadTarget.key).setMessage((String) imageLoadTarget.listener);
                String positiveButton2 = (String) imageLoadTarget.host;
                // On the plain AlertDialog path a button is added only when a label was given; a
                // null label yields a dialog with only a title and a message.
                if (positiveButton2 != null) {
                    builder.setPositiveButton(positiveButton2, new DialogClickHandler());
                }
                builder.show();
            }
        }
    }
}
