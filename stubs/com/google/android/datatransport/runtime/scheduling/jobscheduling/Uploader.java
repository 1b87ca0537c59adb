// Stand-in for Google datatransport (not available here): telemetry uploader; uploads nothing (no network).
package com.google.android.datatransport.runtime.scheduling.jobscheduling;

import java.util.HashMap;

public class Uploader {
    Uploader() {
    }

    public static Object c(Uploader uploader) {
        return null;
    }

    public static Object e(Uploader uploader, Iterable events) {
        return null;
    }

    public static Object h(Uploader uploader, HashMap counts) {
        return null;
    }
}
