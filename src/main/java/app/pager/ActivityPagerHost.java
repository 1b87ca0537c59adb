/*
 * Lifecycle component that hosts one child component at a time inside an activity. Children come
 * from a list of item providers. attach keeps the activity through a weak reference, copies the
 * providers into the queue and calls showNext. showNext gets a child from the provider at the head
 * of the queue, hands over the old child and wires the new one to childCallback. When there is no
 * provider or it returns null, the host dispatches 3 on its own pauseFlag instead. Lifecycle
 * events are forwarded to the current child.
 */
package app.pager;

import android.app.Activity;

import app.lifecycle2.LifecycleComponent;
import app.ads3.AdSettings;
import app.feedback.PlaybackHost;
import app.lifecycle.LifecycleObserver;
import app.prefs.PrefsEditor;
import providers.ItemProvider;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public final class ActivityPagerHost extends LifecycleComponent {

    public final ArrayList providers;

    public final ArrayList queue = new ArrayList();

    /**
     * A weak reference, so the host does not keep the activity alive. It starts empty.
     */
    public WeakReference activityRef = new WeakReference(null);

    public LifecycleComponent current;

    public final PlaybackHost childCallback = new PlaybackHost(this, 7);

    public ActivityPagerHost(AdSettings config, ArrayList providers) {
        super(config);
        this.providers = providers;
    }

    @Override
    public final LifecycleComponent copy() {
        // The copy shares the owner and the providers list, but starts with its own empty queue,
        // no child and no activity.
        return new ActivityPagerHost(this.owner, this.providers);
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
        this.activityRef = new WeakReference(activity);
        ArrayList arrayList = this.queue;
        // The queue is cleared before it is refilled, so repeated attach calls do not stack
        // duplicate providers.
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
            this.pauseFlag.dispatch(this, 3);
            return;
        }
        LifecycleComponent previous = this.current;
        if (previous != null) {
            // The old child's callback is detached before start(), so nothing it reports from then
            // on reaches this host.
            previous.pauseFlag.callback = null;
            previous.start();
        }
        this.current = next;
        PrefsEditor notifier = next.pauseFlag;
        PlaybackHost callback = this.childCallback;
        notifier.callback = callback;
        // The child takes over this host's resumed state.
        next.resumed = this.resumed;
        // A child that is already attached is not attached again. The host reports it through its
        // callback with progress 2 instead.
        if (next.attached) {
            callback.onProgress(next, 2);
            return;
        }
        // The child is marked attached and not stopped before attach runs.
        next.attached = true;
        next.stopped = false;
        next.attach(activity);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        LifecycleObserver listener = this.current;
        if (listener != null) {
            listener.onDestroy();
        }
    }

    @Override
    public final void onPause() {
        // Clears resumed itself instead of calling super, then forwards the pause to the child.
        this.resumed = false;
        LifecycleObserver listener = this.current;
        if (listener != null) {
            listener.onPause();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        LifecycleObserver listener = this.current;
        if (listener != null) {
            listener.onResume();
        }
    }

    @Override
    public final void onStart() {
        LifecycleObserver listener = this.current;
        if (listener != null) {
            listener.onStart();
        }
    }

    @Override
    public final void onStop() {
        LifecycleObserver listener = this.current;
        if (listener != null) {
            listener.onStop();
        }
    }
}
