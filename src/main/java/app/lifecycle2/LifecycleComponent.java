package app.lifecycle2;

import android.app.Activity;

import app.ads3.AdSettings;

import app.lifecycle.LifecycleObserver;

import app.prefs.PrefsEditor;

/**
 * Abstract component that tracks lifecycle state and can be cloned.
 * Provides a skeleton structure.
 */
public abstract class LifecycleComponent
        implements
        LifecycleObserver,
        Cloneable
{
    public final PrefsEditor pauseFlag;
    public boolean stopped;
    public boolean started;
    public boolean attached;
    public boolean resumed;
    public final AdSettings owner;
    
    public LifecycleComponent(AdSettings playerCtx) {
        // A new component starts as resumed, before any onPause arrives.
        this.resumed = true;
        // The editor receives this before owner is assigned, so it sees a partly built component.
        this.pauseFlag = new PrefsEditor(this);
        this.owner = playerCtx;
    }

    /**
     * Attaches the component to the given activity.
     *
     * @param activity The Activity to which the component is attached.
     */
    public abstract void attach(Activity activity);
    
    public abstract void start();
    public abstract void finish();
    
    /**
     * Creates a copy of the component.
     *
     * @return A copy of the component.
     */
    public abstract LifecycleComponent copy();
    
    /**
     * Handles the destroy event.
     */
    @Override
    public void onDestroy() {
        // Destroy clears attached and started but leaves stopped and resumed unchanged.
        this.attached = false;
        this.started = false;
    }
    
    /**
     * Clones the component.
     *
     * @return A clone of the component.
     */
    @Override
    public final Object clone() {
        // Cloning delegates to copy, so each subclass decides what a clone contains.
        return this.copy();
    }
    
    public final void resumeIfPending() {
        if (!this.started) {
            return;
        }
        // started is cleared before finish runs, so a re-entrant call from finish does nothing.
        this.started = false;
        this.finish();
    }
    
    @Override
    public void onPause() {
        this.resumed = false;
    }
    
    @Override
    public void onResume() {
        this.resumed = true;
        // Finishing on resume happens only when the component was both stopped and started.
        if (this.stopped && this.started) {
            this.resumeIfPending();
        }
    }
    
    @Override
    public void onStart() {
    }
    
    @Override
    public void onStop() {
    }
}
