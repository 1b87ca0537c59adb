package advertising;

import android.content.Context;

import java.util.ArrayList;

/**
 * Initialization state of the mobile ads SDK: 0 not started, 1 initializing, 2 ready.
 * Listeners added before the SDK is ready are run once it is.
 */
public class AdsSetup {
    public static final int NOT_STARTED = 0;
    public static final int INITIALIZING = 1;
    public static final int READY = 2;

    public final Context context;
    private int status = NOT_STARTED;
    private final ArrayList<Runnable> pending = new ArrayList<>();

    public AdsSetup(Context context) {
        this.context = context.getApplicationContext();
    }

    public synchronized int getStatus() {
        return this.status;
    }

    public synchronized boolean isReady() {
        return this.status == READY;
    }

    /** Updates the state; reaching READY runs the waiting listeners. */
    public void setStatus(int status) {
        ArrayList<Runnable> toRun = null;
        synchronized (this) {
            this.status = status;
            if (status == READY && !this.pending.isEmpty()) {
                toRun = new ArrayList<>(this.pending);
                this.pending.clear();
            }
        }
        if (toRun != null) {
            for (Runnable r : toRun) {
                r.run();
            }
        }
    }

    /** Runs action now when the SDK is ready, otherwise once it becomes ready. */
    public void whenReady(Runnable action) {
        synchronized (this) {
            if (this.status != READY) {
                this.pending.add(action);
                return;
            }
        }
        action.run();
    }
}
