/*
 * Coordinates loading through a lazily built singleton. Requests are created with loadPath or
 * loadFile. Submitted actions are tracked per target, so a new action cancels the old one, and are
 * then handed to the Dispatcher. When a Job finishes, deliverResult and applyResultPriority pass
 * its outcome or priority to its primary action and any joined actions, skipping cancelled ones.
 */
package com.zalvarex.vidasso;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;

public class Vidasso {

    public enum LoadedFrom {
        DISK(0xff0000ff),
        NETWORK(0xffff0000);

        final int color;

        LoadedFrom(int color) {
            this.color = color;
        }
    }

    public enum Priority {
        LOW,
        NORMAL,
        HIGH
    }

    /**
     * Volatile so that the double-checked locking in with() sees a fully built instance.
     */
    static volatile Vidasso instance;

    final Downloader downloader;
    final Dispatcher dispatcher;
    /**
     * Weak keys let a target be garbage collected without first being cancelled; its entry then
     * disappears.
     */
    final Map<Object, Action> targets;
    private final ExecutorService executor;
    private final Context context;
    private final DiskCache diskCache;
    private final MemoryCache memoryCache;

    /**
     * Only the first call builds the instance, so the context passed on later calls is ignored.
     */
    public static Vidasso with(Context context) {
        if (instance == null) {
            synchronized (Vidasso.class) {
                if (instance == null) {
                    instance = new Builder(context).build();
                }
            }
        }
        return instance;
    }

    Vidasso(Context context, ExecutorService executor, Downloader downloader, Dispatcher dispatcher, DiskCache diskCache, MemoryCache memoryCache) {
        this.context = context.getApplicationContext();
        this.executor = executor;
        this.downloader = downloader;
        this.dispatcher = dispatcher;
        this.diskCache = diskCache;
        this.targets = new WeakHashMap<Object, Action>();

        this.memoryCache = memoryCache;
    }

    void submit(Action action) {
        Object target = action.getTarget();
        // Re-submitting the same action for its target skips cancellation, while a different
        // action first cancels the target's previous one. Null targets are not tracked but are
        // still dispatched.
        if (target != null && targets.get(target) != action) {
            cancelTarget(target);
            targets.put(target, action);
        }
        dispatchAction(action);
    }

    public void cancel(Target target) {
        cancelTarget(target);
    }

    private void cancelTarget(Object target) {
        // The entry is removed before cancelling, so a cancelled action is no longer mapped to its
        // target.
        Action action = targets.remove(target);
        if (action != null) {
            action.cancel();
            dispatcher.dispatchCancel(action);
        }
    }

    private void dispatchAction(Action action) {
            dispatcher.dispatchSubmit(action);
    }

    DiskCache getDiskCache() {
        return diskCache;
    }

    public RequestCreator loadPath(String path) {
        return new RequestBuilder(context).load(path);
    }

    public RequestCreator loadFile(File file) {
        return new RequestBuilder(context).load(file);
    }

    void deliverResult(Job job) {
        Action single = job.getAction();
        List<Action> joined = job.getActions();

        // A job with neither a primary nor a joined action delivers nothing; otherwise each action
        // receives the same uri and source.
        boolean hasMultiple = joined != null && !joined.isEmpty();
        boolean shouldDeliver = single != null || hasMultiple;

        if (!shouldDeliver) {
            return;
        }

        Uri uri = job.getUri();
        job.getException();
        LoadedFrom from = job.getLoadedFrom();

        if (single != null) {
            deliverTo(uri, from, single);
        }

        if (hasMultiple) {
            //noinspection ForLoopReplaceableByForEach
            for (int i = 0, n = joined.size(); i < n; i++) {
                Action join = joined.get(i);
                deliverTo(uri, from, join);
            }
        }
    }

    void applyResultPriority(Job result) {
        Action single = result.getAction();
        List<Action> joined = result.getActions();

        boolean shouldApply = single != null || (joined != null && !joined.isEmpty());
        if (!shouldApply) {
            return;
        }
        int priority = result.getPriority();
        if(single != null) {
            setActionPriority(single, priority);
        }
        if(joined != null) {
            for(Action action:joined) {
                setActionPriority(action, priority);
            }
        }
    }

    private void setActionPriority(Action action, int priority) {
        // Cancelled actions keep their old priority.
        if(action.isCancelled()) {
            return;
        }
        action.setPriority(priority);
    }

    private void deliverTo(Uri uri, LoadedFrom from, Action action) {
        if (action.isCancelled()) {
            return;
        }

        // Clearing the mapping means a later submit for this target will not try to cancel a
        // finished action.
        targets.remove(action.getTarget());

        // A null uri counts as failure and calls error instead of complete.
        if (uri != null) {
            action.complete(uri, from);
        } else {
            action.error();
        }
    }

    public MemoryCache getMemoryCache() {
        return memoryCache;
    }

    public static class Builder {
        private final Context context;

        private ExecutorService executor;

        private Downloader downloader;

        private MemoryCache memoryCache;
        private DiskCache diskCache;

        private int cacheSize = 15;

        public Builder(Context context) {
            this.context = context.getApplicationContext();

        }

        public Vidasso build() {

            // Each missing component is filled with a default. The disk cache must exist first
            // because LruMemoryCache is built on it.
            if (diskCache == null) {
                diskCache = new DiskCache(context);
            }

            if (executor == null) {
                executor = new DefaultExecutor();
            }
            if (downloader == null) {
                downloader = new DownloaderImpl(context);
            }
            if (memoryCache == null) {
                memoryCache = new LruMemoryCache(cacheSize, diskCache);
            }
            // The Dispatcher receives a Handler bound to the main looper, along with the shared
            // memory cache, executor and downloader.
            Dispatcher dispatcher = new Dispatcher(new Handler(Looper.getMainLooper()), memoryCache, executor, downloader);
            return new Vidasso(context, executor, downloader, dispatcher, diskCache, memoryCache);
        }
    }
}
