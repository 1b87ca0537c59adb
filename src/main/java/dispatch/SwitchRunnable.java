package dispatch;

import android.widget.FrameLayout;

import java.util.ArrayList;

import app.pager.AutoSwitchPagerHost;

/**
 * Timed switch posted on the main thread; kind 13 rotates an {@link AutoSwitchPagerHost} to its
 * next child and, for a positive interval, schedules the following switch.
 */
public final class SwitchRunnable implements Runnable {
    public final Object target;
    public final int kind;

    public SwitchRunnable(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind != 13) {
            return;
        }
        // A kind-13 switch needs an AutoSwitchPagerHost target; any other object throws
        // ClassCastException here.
        AutoSwitchPagerHost host = (AutoSwitchPagerHost) target;
        FrameLayout container = host.container;
        // The view was destroyed meanwhile: nothing to switch.
        if (container == null) {
            return;
        }
        ArrayList queue = host.queue;
        // The shown provider goes to the back, so the providers take turns.
        if (queue.size() > 1) {
            // Rotation example: queue [A, B, C] becomes [B, C, A]; a single entry stays where it
            // is.
            queue.add(queue.remove(0));
        }
        host.showNext(container.getContext());
        // An interval of 0 switches once, when the host is attached; a positive one keeps rotating.
        if (host.intervalMillis > 0) {
            host.scheduleSwitch(host.intervalMillis);
        }
    }
}
