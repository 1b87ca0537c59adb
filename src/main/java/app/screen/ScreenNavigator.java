package app.screen;

import android.content.Context;

/**
 * Navigation from a gallery list screen: holds the host activity, which starts the screens the
 * list's items lead to (sign-in, profiles, comments).
 */
public final class ScreenNavigator {
    /** The host activity. */
    public final Context context;

    public ScreenNavigator(Context context) {
        this.context = context;
    }
}
