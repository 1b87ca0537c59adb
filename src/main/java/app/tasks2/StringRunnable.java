/*
 * Defers one of two static calls, each taking the same pair of strings, chosen by mode when run.
 */
package app.tasks2;

import com.facebook.appevents.UserDataStore;
import com.facebook.appevents.suggestedevents.ViewOnClickListener;

public final class StringRunnable implements Runnable {

    public final String first;
    public final String second;
    public final int mode;

    public StringRunnable(int mode, String first, String second) {
        this.mode = mode;
        this.first = first;
        this.second = second;
    }

    public final void run() {
        switch (this.mode) {
            case 0:
                ViewOnClickListener.Companion.a(this.first, this.second);
                return;
            // Any mode other than 0, including negative ones, takes this branch.
            default:
                UserDataStore.a(this.first, this.second);
        }
    }
}
