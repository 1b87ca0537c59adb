package app.ui6;

import android.content.Context;
import android.view.View;

/** Holds a context reference for views; optionally binds a root view */
public abstract class ViewContextHolder {
    public final Context context;

    /**
     * Uses the view's own context and calls initView during construction, before subclass fields
     * are initialized.
     */
    public ViewContextHolder(View rootView) {
        this.context = rootView.getContext();
        initView(rootView);
    }

    /**
     * Keeps the application context, and initView is not called on this path.
     */
    public ViewContextHolder(Context context) {
        this.context = context.getApplicationContext();
    }

    /** Called from the view constructor with the root view */
    public abstract void initView(View rootView);
}
