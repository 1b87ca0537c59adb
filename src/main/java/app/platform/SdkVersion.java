package app.platform;

/**
 * The Android API level, or null when it can't be read; see {@link AndroidVersion}.
 */
public final class SdkVersion {

    /**
     * Same value as AndroidVersion.sdkInt: null off-device, so callers must check for null before
     * using it.
     */
    public static final Integer sdkVersion = AndroidVersion.sdkInt;

    private SdkVersion() {
    }
}
