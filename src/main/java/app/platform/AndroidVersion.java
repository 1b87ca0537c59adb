package app.platform;

/**
 * The Android API level the app runs on, read once; null when it can't be read (e.g. off-device).
 */
public final class AndroidVersion {

    public static final Integer sdkInt = readSdkInt();

    private AndroidVersion() {
    }

    static Integer readSdkInt() {
        try {
            // Read by reflection so this class also loads off-device, where android.os.Build is
            // missing and the lookup throws.
            Object value = Class.forName("android.os.Build$VERSION").getField("SDK_INT").get(null);
            return value instanceof Integer ? (Integer) value : null;
        } catch (Throwable e) {
            return null;
        }
    }
}
