/*
 * Wraps a parsed ad object and returns a new copy of it from each get. Kind 0 copies it as a
 * ViewController, and any other kind copies it as a LifecycleComponent. A source of the wrong type
 * for its kind throws ClassCastException.
 */
package app.ads3;

import app.inject.Provider2;

import app.lifecycle2.LifecycleComponent;
import app.ui4.ViewController;

public final class LazyProvider implements Provider2 {
    public final int kind;
    public final Object source;

    public LazyProvider(Object source, int kind) {
        this.kind = kind;
        this.source = source;
    }

    @Override
    public final Object get() {
        switch (kind) {
            case 0:
                return ((ViewController) source).copy();
            default:
                return ((LifecycleComponent) source).copy();
        }
    }
}
