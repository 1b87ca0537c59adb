package app.viewutil;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/** View helpers. */
public final class Views {

    private Views() {
    }

    /**
     * Inflates layoutId with the inflater of host's context, using root for the layout params and
     * attaching to it only when attachToRoot is true.
     */
    public static View inflate(View host, int layoutId, ViewGroup root, boolean attachToRoot) {
        // With attachToRoot true, the returned view is root, not the inflated layout.
        return LayoutInflater.from(host.getContext()).inflate(layoutId, root, attachToRoot);
    }
}
