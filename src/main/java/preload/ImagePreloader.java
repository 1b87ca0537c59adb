package preload;

import android.os.Process;

/**
 * Worker thread of the image loading pool: runs its task at background priority, so decoding
 * and prefetching don't compete with the UI thread.
 */
public final class ImagePreloader extends Thread {

    public ImagePreloader(Runnable task) {
        super(task);
    }

    @Override
    public void run() {
        // BACKGROUND (10) + MORE_FAVORABLE (-1) gives 9, a little above plain background. It is
        // set in run() so it applies to this thread, not to the one that created it.
        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND + Process.THREAD_PRIORITY_MORE_FAVORABLE);
        super.run();
    }
}
