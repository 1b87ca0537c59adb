/*
 * Exposes the app's view_tree_lifecycle_owner resource id under this package, copied from the
 * app's R class when the nested class loads.
 */
package androidx.lifecycle.runtime;

import com.pelrano.memedroid.R;

public final class R_2 {
    private R_2() {
    }

    public static final class id {
        public static final int view_tree_lifecycle_owner;

        static {
            view_tree_lifecycle_owner = R.id.view_tree_lifecycle_owner;
        }

        private id() {
        }
    }
}
