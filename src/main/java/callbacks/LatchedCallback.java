package callbacks;

import java.util.concurrent.CountDownLatch;

import app.callback2.ItemCallback;
import app.error.NovaException;
import app.base2.ReportTask;

/**
 * Completes a blocking call made on a worker thread: the outcome is written into result (error
 * code 0 on success, the failure's code otherwise) and then the latch is released, so the waiting
 * thread reads a filled-in result.
 */
public final class LatchedCallback implements ItemCallback {
    public final ReportTask result;
    public final int kind;
    public final CountDownLatch latch;
    /** Whether a failure also counts as done for the caller (kept for the caller's use). */
    public final boolean failureIsFinal;

    public LatchedCallback(ReportTask result, int kind, CountDownLatch latch, boolean failureIsFinal) {
        this.result = result;
        this.kind = kind;
        this.latch = latch;
        this.failureIsFinal = failureIsFinal;
    }

    @Override
    public void onComplete() {
        // Written before countDown, so the thread returning from await sees this value.
        result.errorCode = 0;
        latch.countDown();
    }

    @Override
    public void onError(NovaException error) {
        // The latch is released on failure too, so a waiting thread wakes on errors as well as on
        // success.
        result.errorCode = error.errorCode;
        latch.countDown();
    }
}
