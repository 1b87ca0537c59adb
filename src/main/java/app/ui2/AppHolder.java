package app.ui2;

import android.content.Context;

import com.pelrano.memedroid.framework.App;

/**
 * Gives code without a Context of its own the application context. Must not be used before the
 * Application has been created.
 */
public final class AppHolder {
    public static final AppHolder instance = new AppHolder();

    public final Context context;

    private AppHolder() {
        // Read once, at class initialization. If App.instance is still null then, context stays
        // null for good.
        this.context = App.instance;
    }
}
