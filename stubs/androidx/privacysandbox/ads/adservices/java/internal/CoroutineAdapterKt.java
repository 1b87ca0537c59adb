// Stand-in for androidx.privacysandbox.ads ads-adservices-java (not on this build's class path): the
// R8-minified body of its coroutine-to-future adapter. A kotlinx Deferred completes the future with
// its result, failure or cancellation; anything else leaves the future pending.
package androidx.privacysandbox.ads.adservices.java.internal;

import androidx.concurrent.futures.CallbackToFutureAdapter;

import java.util.concurrent.CancellationException;

import kotlin.Unit;
import kotlinx.coroutines.Deferred;

public final class CoroutineAdapterKt {
    private CoroutineAdapterKt() {
    }

    /** Wires deferred to completer; returns tag as the future's debug tag. */
    public static Object a(Object deferred, final Object tag, final CallbackToFutureAdapter.Completer completer) {
        if (deferred instanceof Deferred) {
            final Deferred<?> job = (Deferred<?>) deferred;
            completer.addCancellationListener(new Runnable() {
                @Override
                public void run() {
                    job.cancel(new CancellationException());
                }
            }, new java.util.concurrent.Executor() {
                @Override
                public void execute(Runnable command) {
                    command.run();
                }
            });
            job.invokeOnCompletion(cause -> {
                if (cause == null) {
                    completer.set(job.getCompleted());
                } else if (cause instanceof CancellationException) {
                    completer.setCancelled();
                } else {
                    completer.setException(cause);
                }
                return Unit.INSTANCE;
            });
        }
        return tag;
    }
}
