/*
 * Holds a Context plus duration limits: a 60-second maximum and a 5-second default, both stored in
 * milliseconds.
 */
package app.upload;

import android.content.Context;

import java.util.concurrent.TimeUnit;

public final class ProcessingConfig {

    public final Context context;
    public static final long MAX_DURATION_MS = TimeUnit.SECONDS.toMillis(60);
    public static final long DEFAULT_DURATION_MS = TimeUnit.SECONDS.toMillis(5);

    public ProcessingConfig(Context context) {
        this.context = context;
    }
}
