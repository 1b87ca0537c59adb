/*
 * Runnable that is posted so an action runs on a view later. Kind 0 makes the view clickable
 * again, and every other kind, 1 included, passes the view to h9.c.
 */
package views;

import android.view.View;

import com.tappx.ads.h9;

public final class EnableClickTask implements Runnable {
    public final int kind;
    public final View target;

    public EnableClickTask(int kind, View target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                target.setClickable(true);
                return;
            case 1:
            default:
                h9.c(target);
                return;
        }
    }
}
