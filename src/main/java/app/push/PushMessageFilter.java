/*
 * Abstract test that decides from a PrefsEditor whether a push message should be handled.
 */
package app.push;

import app.prefs.PrefsEditor;

public abstract class PushMessageFilter {
    public abstract boolean shouldHandle(PrefsEditor prefsEditor);
}
