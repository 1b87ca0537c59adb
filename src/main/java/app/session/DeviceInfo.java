package app.session;

import android.os.Build;

/**
 * What the app reports about the device it runs on: maker, model and Android version.
 */
public final class DeviceInfo {

    public final String manufacturer;
    public final String model;
    public final int sdkInt;
    public final String release;

    public DeviceInfo() {
        this.manufacturer = Build.MANUFACTURER;
        this.model = Build.MODEL;
        this.sdkInt = Build.VERSION.SDK_INT;
        this.release = Build.VERSION.RELEASE;
    }
}
