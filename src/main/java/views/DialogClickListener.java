/*
 * Handles a dialog button press in one of two ways, chosen by kind. Kind 0 casts source to
 * ErrorListener and notifies that video view's completion listener. Any other kind casts source to
 * PermissionFragment and either asks for storage write permission or continues as if permission
 * were granted. The type of source must match the kind, or the cast throws ClassCastException.
 */
package views;

import android.content.DialogInterface;
import android.media.MediaPlayer;
import android.os.Build;

import app.feed4.PermissionFragment;
import app.tabs.TaskRunnable;

public final class DialogClickListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final Object source;

    public DialogClickListener(Object source, int kind) {
        this.kind = kind;
        this.source = source;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (kind) {
            case 0:
                VideoPlayerBase video = ((ErrorListener) source).video;
                MediaPlayer.OnCompletionListener onCompletionListener = video.onCompletionListener;
                if (onCompletionListener != null) {
                    onCompletionListener.onCompletion(video.mediaPlayer);
                }
                return;
            default:
                // Below API 29 the write-storage permission is requested. From 29 on it is never
                // requested, and the granted path runs directly.
                if (Build.VERSION.SDK_INT < 29) {
                    ((PermissionFragment) source).permissionRequester
                            .requestPermissions2(new String[]{
                                    android.Manifest.permission.WRITE_EXTERNAL_STORAGE
                            }, false);
                } else {
                    PermissionFragment f = (PermissionFragment) source;
                    if (f.isResumed()) {
                        f.onPermissionsGranted();
                    } else {
                        // If the fragment is not resumed, the granted action is not run now. It is
                        // added to pendingActions as a TaskRunnable of kind 1.
                        f.pendingActions.add(new TaskRunnable(f, 1));
                    }
                }
        }
    }
}
