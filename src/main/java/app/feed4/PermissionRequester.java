package app.feed4;

import android.app.AlertDialog;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import com.pelrano.memedroid.R;

/**
 * Asks for runtime permissions on a screen's behalf. The outcome always reaches the screen's
 * onRequestPermissionsResult under {@link #requestCode}: at once (all granted) when nothing is
 * missing, otherwise after the system request. With showRationale, a permission the user refused
 * before is first explained in a dialog (as {@code AppCoordinator.requestPermissions2} does for the
 * gallery pages), and the system request follows its positive button.
 */
public final class PermissionRequester {
    public final Fragment fragment;
    public final int requestCode;

    public PermissionRequester(Fragment fragment, int requestCode) {
        this.fragment = fragment;
        this.requestCode = requestCode;
    }

    public void requestPermissions(final String[] permissions, boolean showRationale) {
        boolean allGranted = true;
        boolean anyShouldShow = false;
        int[] grantResults = new int[permissions.length];
        for (int i = 0; i < permissions.length; i++) {
            grantResults[i] = ContextCompat.checkSelfPermission(fragment.requireContext(), permissions[i]);
            boolean granted = grantResults[i] == PackageManager.PERMISSION_GRANTED;
            allGranted &= granted;
            anyShouldShow |= !granted && ActivityCompat.shouldShowRequestPermissionRationale(fragment.requireActivity(), permissions[i]);
        }
        if (allGranted) {
            fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
        } else if (showRationale && anyShouldShow) {
            new AlertDialog.Builder(fragment.requireActivity()).setTitle(R.string.dialog_title_report_item).setMessage(R.string.dialog_message_report_item)
                    .setPositiveButton(R.string.dialog_button_yes, (dialog, which) -> fragment.requestPermissions(permissions, requestCode))
                    .setNegativeButton(R.string.dialog_button_no, null).show();
        } else {
            fragment.requestPermissions(permissions, requestCode);
        }
    }
}
