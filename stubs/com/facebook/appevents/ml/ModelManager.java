// Stand-in for the Facebook SDK (not available here): on-device ML model manager; no-op.
package com.facebook.appevents.ml;

import java.io.File;
import java.util.List;

public final class ModelManager {
    /** Minified init tasks: do nothing. */
    public static void a() {
    }

    public static void b() {
    }

    public static void c() {
    }

    public static final class TaskHandler {
        /** The callers invoke these through a null Companion reference, so they are static. */
        public static final class Companion {
            private Companion() {
            }

            /** Minified "rules file downloaded" handler: ignored. */
            public static void a(List handlers, File file) {
            }

            /** Minified "model file downloaded" handler: ignored. */
            public static void b(TaskHandler handler, Model model, File file) {
            }
        }
    }
}
