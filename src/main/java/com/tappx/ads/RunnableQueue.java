/*
 * Runs posted tasks immediately unless paused. While paused it buffers tasks in posting order and
 * replays them all on resume.
 */
package com.tappx.ads;

import java.util.ArrayList;
import java.util.List;

public class RunnableQueue {
    private final List<Runnable> pendingTasks = new ArrayList<Runnable>();
    private boolean paused;

    public void post(final Runnable runnable) {
        if (paused) {
            pendingTasks.add(runnable);
        }
        else {
            runnable.run();
        }
    }
    public void resume() {
        paused = false;
        flushPending();
    }
    /**
     * A second pause has no extra effect; buffered tasks are neither run nor dropped.
     */
    public void pause() {
        if (paused) {
            return;
        }
        paused = true;
    }
    /**
     * Copies and clears the list under the lock, then runs the tasks outside it. A task that posts
     * while unpaused therefore runs at once instead of touching the list being iterated.
     */
    private void flushPending() {
        List<Runnable> tasks;
        synchronized (pendingTasks) {
            tasks = new ArrayList<Runnable>(pendingTasks);
            pendingTasks.clear();
        }
        for (final Runnable task : tasks) {
            task.run();
        }
    }
}
