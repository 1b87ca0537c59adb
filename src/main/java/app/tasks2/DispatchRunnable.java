/*
 * Packs up to four arguments and a kind code so one Runnable class can defer any of three static
 * calls. run picks the target by kind and casts each stored Object to the type that target takes,
 * so mismatched arguments fail with ClassCastException only when the task runs.
 */
package app.tasks2;

import com.facebook.appevents.suggestedevents.ViewOnClickListener;
import com.google.android.datatransport.TransportScheduleCallback;
import com.google.android.datatransport.runtime.EventInternal;
import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.scheduling.DefaultScheduler;
import com.google.firebase.crashlytics.internal.metadata.UserMetadata;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public final class DispatchRunnable implements Runnable {

    public final Object arg1;
    public final Object arg2;
    public final Object arg3;
    public final Object arg4;
    public final int kind;

    public DispatchRunnable(Object arg1, Object arg2, Object arg3, Object arg4, int kind) {
        this.kind = kind;
        this.arg1 = arg1;
        this.arg2 = arg2;
        this.arg3 = arg3;
        this.arg4 = arg4;
    }

    /**
     * Fixes kind at 0; the listener goes into arg4 and the last string into arg3, matching the
     * order in which run passes them.
     */
    public DispatchRunnable(JSONObject arg1, String arg2, ViewOnClickListener arg4, String arg3) {
        super();
        this.kind = 0;
        this.arg1 = arg1;
        this.arg2 = arg2;
        this.arg4 = arg4;
        this.arg3 = arg3;
    }

    public final void run() {
        switch (this.kind) {
            case 0:
                ViewOnClickListener.a((JSONObject) this.arg1, (String) this.arg2, (ViewOnClickListener) this.arg4, (String) this.arg3);
                return;
            case 1:
                DefaultScheduler.b((DefaultScheduler) this.arg1, (TransportContext) this.arg2, (TransportScheduleCallback) this.arg3, (EventInternal) this.arg4);
                return;
            // Every kind other than 0 and 1 lands here.
            default:
                UserMetadata.c((UserMetadata) this.arg1, (String) this.arg2, (Map) this.arg3, (List) this.arg4);
        }
    }
}
