package app.callbacks;

import app.callback.ResultCallback2;

import java.util.concurrent.CountDownLatch;

/**
 * Completion callback of a background job; kind selects what target is. Kind 9: target is a
 * CountDownLatch that is released when the job ends, whether it succeeded or failed, so a thread
 * waiting on it can go on.
 */
public final class TaskCallback implements ResultCallback2 {
    /**
     * Both callbacks cast this to CountDownLatch, so the target must be one whatever kind says.
     */
    public final Object target;
    public final int kind;

    public TaskCallback(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    /**
     * Success and failure both count down, so a waiting thread goes on however the job ends.
     */
    @Override
    public void onSuccess(Object data) {
        ((CountDownLatch) this.target).countDown();
    }

    @Override
    public void onFailure(Object data) {
        ((CountDownLatch) this.target).countDown();
    }
}
