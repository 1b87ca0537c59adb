/*
 * Runnable that wires a worker's completion callback and submits the worker. run stores
 * readyAction as the worker's client and executes the worker on its counters executor. readyAction
 * and retryHandler are built once per task and are given a reference to it; run uses no other
 * field.
 */
package app.scheduling;

import app.vote.AgreementCallback;
import crop.MultiListener;
import app.threading.RunnableExecutor;
import app.network.FlagMask;
import app.feedback.PlaybackHost;
import app.settings3.Prefs;
import queue.TaskQueue;
import app.background.CounterUpdateTask;
import app.background.EntrySyncTask;

public final class SchedulerTask implements Runnable {
    public final EntrySyncTask scheduler;
    public final CounterUpdateTask worker;
    public AgreementCallback callback;
    public final TaskQueue queue;
    public final Prefs clock;
	public final PlaybackHost retryHandler = new PlaybackHost(this, 9);
    public FlagMask pendingAction;
    public final MultiListener readyAction = new MultiListener(this, 11);

    public SchedulerTask(final EntrySyncTask scheduler,
            final TaskQueue taskQueue,
            final CounterUpdateTask worker,
            final Prefs timeProvider) {
        this.scheduler = scheduler;
        this.queue = taskQueue;
        this.worker = worker;
        this.clock = timeProvider;
    }

    @Override
    public final void run() {
        // Hand the ready callback to the worker, then submit the worker to its executor.
        final MultiListener ready = readyAction;
        // The client is set before execute so the worker already has the callback when the
        // executor runs it. counters must be a RunnableExecutor, or the cast throws.
        worker.client = ready;
        ((RunnableExecutor) worker.counters).execute(worker);
    }
}
