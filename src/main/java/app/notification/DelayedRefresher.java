/*
 * Holds what a delayed refresh needs: a main-looper Handler, the context, the settings, a refresh
 * action and the lastTime and pending fields; the code shown only sets them up.
 */
package app.notification;

import app.callback3.AppSettings;
import app.actions.IntAction;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.TimeUnit;

public final class DelayedRefresher {
    /**
     * Ten seconds, in milliseconds.
     */
    public static final long TIMEOUT = TimeUnit.SECONDS.toMillis(10);

    public final Handler handler;
    public final Context context;
    public final AppSettings settings;
    public final IntAction refreshTask;
    public long lastTime;
    public boolean pending;

    public DelayedRefresher(Context context, AppSettings settings) {
        this.handler = new Handler(Looper.getMainLooper());
        this.refreshTask = new IntAction(this, 2);
        this.context = context;
        this.settings = settings;
    }
}
