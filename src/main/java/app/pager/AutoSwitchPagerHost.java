/*
 * View controller that shows child controllers from a provider queue inside a FrameLayout and
 * schedules switchRunnable on the main thread while enabled. attach creates the container once,
 * refills the queue, schedules a switch after intervalMillis and shows the first child. showNext
 * releases the previous current child, wires the new one to childCallback and attaches it
 * disabled. Lifecycle events go to both current and secondary. release cancels any pending switch,
 * releases both children and drops the container. A negative interval disables the host at
 * construction.
 */
package app.pager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import callbacks.CallbackHolder;
import app.ads3.AdSettings;
import dispatch.SwitchRunnable;
import app.lifecycle.LifecycleObserver;
import providers.ItemProvider;
import app.ui4.ViewController;

import java.util.ArrayList;

public final class AutoSwitchPagerHost extends ViewController {

    /**
     * A single main-looper Handler is shared by all instances. Removals target each instance's own
     * switchRunnable, so instances do not cancel each other's switches.
     */
    public static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    public final long intervalMillis;

    // Three quarters of the switch interval.
    public final long reducedIntervalMillis;

    public final ArrayList providers;

    public final ArrayList queue = new ArrayList();

    public ViewController current;

    public ViewController secondary;

    public FrameLayout container;

    public final CallbackHolder childCallback = new CallbackHolder(this, 3);

    public final SwitchRunnable switchRunnable = new SwitchRunnable(this, 13);

    /**
     * Accepts null. The child's callbacks are cleared before its release, so it can no longer
     * report to this host.
     */
    public static void release(ViewController viewController) {
        if (viewController == null) return;
        viewController.callbacks = null;
        viewController.release();
    }

    @Override
    public final ViewController copy() {
        return new AutoSwitchPagerHost(this.env, this.intervalMillis, this.providers);
    }

    @Override
    public final void release() {
        MAIN_HANDLER.removeCallbacks(this.switchRunnable);
        release(this.current);
        release(this.secondary);
        if (this.container != null) {
            this.container.removeAllViews();
        }
        // The container is dropped, so the next attach builds a new one.
        this.container = null;
    }

    @Override
    public final View createView() {
        // Null until attach runs, and null again after release.
        return this.container;
    }

    @Override
    public final void attach(Context context) {
        if (this.container == null) {
            this.container = new FrameLayout(context);
            // Full parent width, and height wrapped to the content.
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(-1, -2);
            this.container.setLayoutParams(layoutParams);
        }
        ArrayList arrayList = this.queue;
        arrayList.clear();
        arrayList.addAll(this.providers);
        // Has no effect while the host is disabled, because scheduleSwitch checks enabled.
        scheduleSwitch(this.intervalMillis);
        showNext(context);
    }

    @Override
    public final void setEnabled(boolean active) {
        // Enabling restarts the countdown with the full interval. Disabling cancels any pending
        // switch.
        this.enabled = active;
        if (active) {
            scheduleSwitch(this.intervalMillis);
        } else {
            MAIN_HANDLER.removeCallbacks(this.switchRunnable);
        }
    }

    @Override
    public final void onDestroy() {
        // release leaves the current and secondary fields set, so their onDestroy is still called
        // afterwards.
        release();
        LifecycleObserver listener = this.current;
        if (listener != null) {
            listener.onDestroy();
        }
        LifecycleObserver listener2 = this.secondary;
        if (listener2 != null) {
            listener2.onDestroy();
        }
    }

    @Override
    public final void onPause() {
        LifecycleObserver listener = this.current;
        if (listener != null) {
            listener.onPause();
        }
        LifecycleObserver listener2 = this.secondary;
        if (listener2 != null) {
            listener2.onPause();
        }
    }

    @Override
    public final void onResume() {
        LifecycleObserver listener = this.current;
        if (listener != null) {
            listener.onResume();
        }
        LifecycleObserver listener2 = this.secondary;
        if (listener2 != null) {
            listener2.onResume();
        }
    }

    @Override
    public final void onStart() {
        LifecycleObserver listener = this.current;
        if (listener != null) {
            listener.onStart();
        }
        LifecycleObserver listener2 = this.secondary;
        if (listener2 != null) {
            listener2.onStart();
        }
    }

    @Override
    public final void onStop() {
        LifecycleObserver listener = this.current;
        if (listener != null) {
            listener.onStop();
        }
        LifecycleObserver listener2 = this.secondary;
        if (listener2 != null) {
            listener2.onStop();
        }
    }

    public final void scheduleSwitch(long delayMillis) {
        if (this.enabled) {
            Handler handler = MAIN_HANDLER;
            SwitchRunnable switchRunnable = this.switchRunnable;
            // Removing before posting keeps at most one pending switch per host. Calling this
            // again restarts the countdown.
            handler.removeCallbacks(switchRunnable);
            handler.postDelayed(switchRunnable, delayMillis);
        }
    }

    public final void showNext(Context context) {
        ArrayList arrayList = this.queue;
        ViewController viewController = null;
        if (!arrayList.isEmpty()) {
            ItemProvider provider = (ItemProvider) arrayList.get(0);
            viewController = (ViewController) provider.get();
        }
        ViewController next = viewController;
        if (next == null) {
            // With an empty queue or a null child, the host reports itself through its callbacks
            // and keeps the current child.
            this.callbacks.onBind(this);
            return;
        }
        release(this.current);
        this.current = next;
        next.callbacks = this.childCallback;
        // The child is disabled before attach. For a child of this class, that means attach
        // schedules no switch of its own.
        next.setEnabled(false);
        next.attach(context);
    }

    public AutoSwitchPagerHost(AdSettings config, long intervalMillis, ArrayList providers) {
        super(config);
        this.providers = providers;
        this.intervalMillis = intervalMillis;
        // Computed in float. For example, an interval of 4000 gives 3000.
        this.reducedIntervalMillis = (long) (intervalMillis * 0.75f);
        // Field initializers have already run, so switchRunnable exists here. An interval of -1
        // disables the host, while 0 leaves it enabled with zero delay.
        if (intervalMillis < 0) {
            setEnabled(false);
        }
    }
}
