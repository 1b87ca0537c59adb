package global;

import android.app.Application;

import com.pelrano.memedroid.framework.App;

/** Gives code without a Context the running Application. Not usable before it was created. */
public final class ApplicationHolder {
    /**
     * Built when the class is first used. If App.instance is still null then, app stays null for
     * good.
     */
    public static final ApplicationHolder instance = new ApplicationHolder();

    public final Application app;

    private ApplicationHolder() {
        this.app = App.instance;
    }
}
