package channels;

import android.content.Context;

import com.pelrano.memedroid.framework.App;

/** Finds app-wide components from any context. */
public final class ComponentLookup {

    private ComponentLookup() {
    }

    /** The app's notification channel registry, taken from the application's component. */
    public static Object get(Context context) {
        // The cast requires the application object to be App; any other Application class throws
        // here.
        App app = (App) context.getApplicationContext();
        return app.appComponent.getSessionCache();
    }
}
