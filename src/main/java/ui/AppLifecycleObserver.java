package ui;

import android.content.Context;

import app.lifecycle.LifecycleObserver;

/**
 * The application-wide lifecycle observer the application installs in ViewRegistry first thing in
 * onCreate. It keeps the application context and records the lifecycle state last reported to it,
 * so screens created later can ask whether the app is started and resumed.
 */
public final class AppLifecycleObserver implements LifecycleObserver {
    public final Context context;
    public final int kind;
    public boolean started;
    public boolean resumed;
    public boolean destroyed;

    public AppLifecycleObserver(Context context, int kind) {
        // The application context is kept because it outlives every screen; the given context is
        // kept only when there is none.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.kind = kind;
    }

    @Override
    public void onStart() {
        this.started = true;
        // A start after onDestroy clears destroyed again.
        this.destroyed = false;
    }

    @Override
    public void onResume() {
        this.resumed = true;
    }

    @Override
    public void onPause() {
        this.resumed = false;
    }

    @Override
    public void onStop() {
        this.started = false;
    }

    @Override
    public void onDestroy() {
        // Destroy also clears started and resumed, whether or not onPause and onStop came first.
        this.started = false;
        this.resumed = false;
        this.destroyed = true;
    }
}
