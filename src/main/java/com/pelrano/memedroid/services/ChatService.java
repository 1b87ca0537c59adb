package com.pelrano.memedroid.services;

import android.content.Intent;

import androidx.core.app.JobIntentService;

import app.model.CommentList;
import app.rooms.Room;
import app.di2.AppComponent;
import app.di2.DependencyHolder;
import app.error.NovaJsonException;
import app.notification.ChatNotifier;
import app.notification.DelayedRefresher;
import app.http.Callback;

/**
 * Polls for chat messages and notifies about them, at most once per minimum interval.
 */
public class ChatService extends JobIntentService {
    public static final int JOB_ID = 0;
    public Callback poller;

    @Override
    public final void onCreate() {
        super.onCreate();
        // The app's component: its notifier is the one a shown chat room silences.
        AppComponent appComponent = ((DependencyHolder) getApplicationContext()).getDependency();
        // The poller is set up in onCreate, so it already exists when onHandleWork runs.
        poller = new Callback(appComponent.requestFactory.get(), 6);
    }

    @Override
    public final void onHandleWork(Intent intent) {
        ChatNotifier notifier = (ChatNotifier) poller.target;
        if (!notifier.enabled) {
            DelayedRefresher refresher = notifier.throttle;
            long elapsed = System.currentTimeMillis() - refresher.lastTime;
            long interval = DelayedRefresher.TIMEOUT;
            // The run time is stamped before the fetch, so a failed fetch still counts as a run.
            if (elapsed >= interval) {
                refresher.lastTime = System.currentTimeMillis();
                try {
                    CommentList messages = notifier.counter.loadNext();
                    // The notifier's skip flag (its field enabled) is checked again because it may
                    // have changed while the fetch was running.
                    if (!messages.isEmpty() && !notifier.enabled) {
                        if (messages.size() == 1) {
                            notifier.showSingle((Room) messages.get(0));
                        } else {
                            notifier.showSummary(messages);
                        }
                    }
                } catch (NovaJsonException e) {}
            } else {
                // Too soon since the last check: run once more when the interval has passed
                long delay = interval - elapsed;
                // The flag stops a second delayed refresh from being queued while one is already
                // waiting.
                if (!refresher.pending) {
                    refresher.pending = true;
                    refresher.handler.postDelayed(refresher.refreshTask, delay);
                }
            }
        }
    }
}
