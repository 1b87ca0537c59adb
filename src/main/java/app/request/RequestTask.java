package app.request;

import com.bumptech.glide.request.Request;

/**
 * Base of an image load request: holds the request's status (one of the constants below) and
 * answers the state queries from it; starting, clearing and recycling are the concrete request's.
 */
public abstract class RequestTask implements Request {
    public static final int PENDING = 1;
    public static final int RUNNING = 2;
    public static final int WAITING_FOR_SIZE = 3;
    public static final int COMPLETE = 4;
    public static final int FAILED = 5;
    public static final int CANCELLED = 6;
    public static final int CLEARED = 7;
    public static final int PAUSED = 8;

    public int status = PENDING;

    @Override
    public void pause() {
        clear();
        this.status = PAUSED;
    }

    @Override
    public boolean isPaused() {
        return this.status == PAUSED;
    }

    @Override
    public boolean isRunning() {
        return this.status == RUNNING || this.status == WAITING_FOR_SIZE;
    }

    @Override
    public boolean isComplete() {
        return this.status == COMPLETE;
    }

    @Override
    public boolean isResourceSet() {
        return isComplete();
    }

    @Override
    public boolean isCancelled() {
        return this.status == CANCELLED || this.status == CLEARED;
    }

    /** Cancelled or cleared: the request will not deliver a result unless it is begun again. */
    public boolean isCleared() {
        return isCancelled();
    }

    @Override
    public boolean isFailed() {
        return this.status == FAILED;
    }
}
