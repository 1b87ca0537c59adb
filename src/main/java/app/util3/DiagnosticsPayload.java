package app.util3;

import android.os.Build;

/**
 * What a problem report carries to the report dialog (serialized with Gson): the error message,
 * where it happened and the app and device it happened on.
 */
public final class DiagnosticsPayload {
    public final String message;
    public final String screen;
    public final int appVersionCode;
    public final String appVersionName;
    public final int sdkVersion;
    public final String deviceModel;
    public final long timestamp;

    public DiagnosticsPayload(String message, String screen, int appVersionCode, String appVersionName) {
        this.message = message;
        this.screen = screen;
        this.appVersionCode = appVersionCode;
        this.appVersionName = appVersionName;
        // The device fields and the timestamp are taken when the payload is built, not when the
        // report is sent.
        this.sdkVersion = Build.VERSION.SDK_INT;
        this.deviceModel = Build.MANUFACTURER + " " + Build.MODEL;
        // Milliseconds since the epoch.
        this.timestamp = System.currentTimeMillis();
    }
}
