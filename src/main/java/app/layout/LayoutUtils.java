package app.layout;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Layout inflation with the inflater of the parent's context (so the parent's theme applies).
 */
public final class LayoutUtils {

    private LayoutUtils() {
    }

    public static View inflate(ViewGroup parent, int layoutId, ViewGroup root, boolean attachToRoot) {
        // The parent only supplies the context; root and attachToRoot go to inflate unchanged.
        return LayoutInflater.from(parent.getContext()).inflate(layoutId, root, attachToRoot);
    }
}
