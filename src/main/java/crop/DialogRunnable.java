/*
 * Runs a task on the calling thread and then posts finishAction to a handler, even if the task
 * throws. Construction registers the instance in the activity's dialogs list, adding it only once.
 */
package crop;

import app.actions.IntAction;

import android.app.ProgressDialog;
import android.os.Handler;

import com.pelrano.memedroid.views.crop.CropImageActivity;

import java.util.ArrayList;

public final class DialogRunnable implements Runnable {
    public final IntAction finishAction = new IntAction(this, 18);
    public final CropImageActivity activity;
    public final ProgressDialog dialog;
    /**
     * The work done in run; from CropClickListener it is the kind-0 SaveBitmapTask that writes the
     * crop.
     */
    public final Runnable task;
    public final Handler handler;

    public DialogRunnable(CropImageActivity cropImageActivity, Runnable runnable, ProgressDialog progressDialog, Handler handler) {
        this.activity = cropImageActivity;
        this.dialog = progressDialog;
        this.task = runnable;
        ArrayList dialogs = cropImageActivity.dialogs;
        if (!dialogs.contains(this)) {
            dialogs.add(this);
        }
        this.handler = handler;
    }

    @Override
    public final void run() {
        IntAction finishAction = this.finishAction;
        Handler handler = this.handler;
        try {
            this.task.run();
        } finally {
            handler.post(finishAction);
        }
    }
}
