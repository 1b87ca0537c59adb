package androidx.lifecycle.runtime;

public final class R_2 {
    private R_2() {
    }

    public static final class id {
        /**
         * Resource id that the view tree lifecycle owner is stored under on a view.
         */
        public static final int view_tree_lifecycle_owner;

        static {
            view_tree_lifecycle_owner = 2131297366;
        }

        private id() {
        }
    }
}
