package app.views;

import android.content.Context;
import android.view.View;

/**
 * Base of the screen view holders: keeps the root view and its context, and lets the subclass
 * look up its views in {@link #bind}, which the constructor calls.
 */
public abstract class BaseViewHolder {
    public final View rootView;
    public final Context context;

    public BaseViewHolder(View view) {
        this.rootView = view;
        this.context = view.getContext();
        // bind runs before the subclass's field initializers and constructor body. A field set in
        // bind that also has an initializer is overwritten afterwards.
        bind(view);
    }

    /** Finds the holder's views under view. */
    public abstract void bind(View view);
}
