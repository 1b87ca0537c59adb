package app.context;

import android.app.Application;

import com.pelrano.memedroid.framework.App;

/**
 * Gives code without a Context the running application. It is read on first use, so it must not
 * be touched before the application has been created.
 */
public final class AppContextHolder {
    /**
     * Built when the class is first loaded; if App.instance is still null then, the constructor
     * throws and class initialisation fails.
     */
    public static final AppContextHolder instance = new AppContextHolder(App.instance);

    public final Application application;

    public AppContextHolder(Application application) {
        if (application == null) {
            throw new IllegalStateException("The application has not been created yet");
        }
        this.application = application;
    }
}
