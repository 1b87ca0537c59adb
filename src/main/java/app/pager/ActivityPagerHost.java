package app.pager;

import android.app.Activity;

import app.lifecycle2.LifecycleComponent;
import config.ComponentConfig;
import app.feedback.PlaybackHost;
import lifecycle.LifecycleListener;
import app.prefs.PrefsEditor;
import providers.ItemProvider;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * Runs one child component at a time from a queue of providers, forwarding lifecycle calls to the
 * current one.
 */
public final class ActivityPagerHost extends LifecycleComponent {

    public final ArrayList providers;

    public final ArrayList queue = new ArrayList();

    /**
     * Weak reference, so the host does not keep a finished activity alive.
     */
    public WeakReference activityRef = new WeakReference(null);

    public LifecycleComponent current;

    public final PlaybackHost childCallback = new PlaybackHost(this, 7);

    public ActivityPagerHost(ComponentConfig config, ArrayList providers) {
        super(config);
        this.providers = providers;
    }

    @Override
    public final LifecycleComponent copyComponent() {
        return new ActivityPagerHost(this.config, this.providers);
    }

    @Override
    public final void start() {
        LifecycleComponent component = this.current;
        if (component != null) {
            component.start();
        }
    }

    @Override
    public final void attach(Activity activity) {
        // Each attach resets the queue from the providers and restarts at the head.
        this.activityRef = new WeakReference(activity);
        ArrayList arrayList = this.queue;
        arrayList.clear();
        arrayList.addAll(this.providers);
        showNext(activity);
    }

    @Override
    public final void finish() {
        LifecycleComponent component = this.current;
        if (component != null) {
            component.resumeIfPending();
        }
    }

    public final void showNext(Activity activity) {
        ArrayList arrayList = this.queue;
        LifecycleComponent component = null;
        if (!arrayList.isEmpty()) {
            ItemProvider provider = (ItemProvider) arrayList.get(0);
            component = (LifecycleComponent) provider.get();
        }
        LifecycleComponent next = component;
        if (next == null) {
            // No next child, so the host reports itself with code 3 to its own listener.
            this.notifier.dispatch(this, 3);
            return;
        }
        LifecycleComponent previous = this.current;
        if (previous != null) {
            // The old child's callback is cleared before start(), so anything it reports
            // afterwards does not reach this host.
            previous.notifier.callback = null;
            previous.start();
        }
        this.current = next;
        PrefsEditor notifier = next.notifier;
        PlaybackHost callback = this.childCallback;
        notifier.callback = callback;
        // The child shares this host's session.
        next.session = this.session;
        // A child that is already attached is not attached again. Its result is forwarded straight
        // to the callback with code 2.
        if (next.attached) {
            callback.dispatch(next, 2);
            return;
        }
        next.attached = true;
        next.completed = false;
        next.attach(activity);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        LifecycleListener listener = this.current;
        if (listener != null) {
            listener.onDestroy();
        }
    }

    @Override
    public final void onPause() {
        // Only the flag is cleared here, unlike onResume, which calls the superclass.
        this.resumed = false;
        LifecycleListener listener = this.current;
        if (listener != null) {
            listener.onPause();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        LifecycleListener listener = this.current;
        if (listener != null) {
            listener.onResume();
        }
    }

    @Override
    public final void onStart() {
        LifecycleListener listener = this.current;
        if (listener != null) {
            listener.onStart();
        }
    }

    @Override
    public final void onStop() {
        LifecycleListener listener = this.current;
        if (listener != null) {
            listener.onStop();
        }
    }
}
