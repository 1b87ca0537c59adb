/*
 * Carries a target, two longs and a kind so one of two calls can run later. Kind 0 records visit
 * history through a BaseDbTask's ChatRepository2. Any other kind reports progress to a
 * GraphRequest progress callback through RequestProgress.
 */
package app.dispatch;

import app.chat2.ChatRepository2;
import com.facebook.GraphRequest;
import com.facebook.RequestProgress;

public final class ProgressRunnable implements Runnable {

    public final int kind;

    public final Object target;

    public final long first;

    public final long second;

    /**
     * The argument order differs from the field order: target, first, second, then kind last.
     */
    public ProgressRunnable(Object target, long j, long j2, int i) {
        this.kind = i;
        this.target = target;
        this.first = j;
        this.second = j2;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                ((ChatRepository2) ((BaseDbTask) this.target).repository).updateVisitHistory(this.first, this.second);
                return;
            default:
                RequestProgress.a((GraphRequest.OnProgressCallback) this.target, this.first, this.second);
                return;
        }
    }
}
