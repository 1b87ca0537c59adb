package app.dispatch;

import app.alsavio.LifecycleListener;
import app.download.FileDownloadTask2;
import app.error.NovaException;
import app.vote.VoteController;

/**
 * Runnable posted to the main thread to report or apply an outcome; kind selects what target is:
 * <ul>
 * <li>5: a {@link FileDownloadTask2} whose save failed; its listener is told.</li>
 * <li>8: a startup exception, rethrown on the main looper so it is reported as a crash after
 * start-up finished.</li>
 * <li>10: the {@link LifecycleListener} of a visible notifications screen, whose list is
 * reloaded.</li>
 * </ul>
 */
public final class ErrorRunnable implements Runnable {
    private static final int GENERIC_ERROR = 8000;

    public final Object target;
    public final int kind;

    public ErrorRunnable(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 5:
                // 8000 is the generic failure code; the IOException itself was not kept.
                ((FileDownloadTask2) target).listener.onError(new NovaException(GENERIC_ERROR, null));
                return;
            case 8: {
                Throwable error = (Throwable) target;
                // Runtime exceptions are rethrown as they are, keeping their type and stack.
                // Checked ones are wrapped, since run cannot throw them.
                if (error instanceof RuntimeException) {
                    throw (RuntimeException) error;
                }
                throw new RuntimeException(error);
            }
            case 10: {
                // With no presenter nothing is reloaded and the screen is left as it is.
                VoteController presenter = ((LifecycleListener) target).fragment.presenter;
                if (presenter != null) {
                    presenter.beginLoad();
                }
                return;
            }
            default:
                // The constructor accepts any kind, so an unknown kind fails only when the
                // runnable is run.
                throw new IllegalStateException("Unknown kind " + kind);
        }
    }
}
