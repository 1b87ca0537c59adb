package achievements;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Static helpers the app shares: hex digests of strings and the directories images, crops and
 * temporary copies are written to.
 */
public final class ActivityAnalytics {

    private static final char[] HEX = "0123456789abcdef".toCharArray();

    /** Lower-case hex digest of the UTF-8 bytes of text with the given algorithm ("MD5", "SHA-256"). */
    public static String hash(String text, String algorithm) {
        try {
            MessageDigest digest = MessageDigest.getInstance(algorithm);
            byte[] bytes = digest.digest(text.getBytes(StandardCharsets.UTF_8));
            char[] out = new char[bytes.length * 2];
            for (int i = 0; i < bytes.length; i++) {
                out[i * 2] = HEX[(bytes[i] >> 4) & 0xF];
                out[i * 2 + 1] = HEX[bytes[i] & 0xF];
            }
            return new String(out);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalArgumentException(algorithm, e);
        }
    }

    /** App-specific pictures directory on external storage, or null when that storage is unavailable. */
    public static File getImageDirectory(Context context) {
        return context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
    }

    /** External cache directory, or null when external storage is unavailable. */
    public static File getCacheDir(Context context) {
        return context.getExternalCacheDir();
    }

    /** Internal cache directory, used when the external one is missing. */
    public static File getFallbackDir(Context context) {
        return context.getCacheDir();
    }

    /** Cache directory for temporary files: external when present, internal otherwise. */
    public static File getCacheDirectory(Context context) {
        File dir = getCacheDir(context);
        if (dir == null || !dir.exists()) {
            dir = getFallbackDir(context);
        }
        return dir;
    }

    /** Same as {@link #getCacheDirectory(Context)}. */
    public static File getTempDir(Context context) {
        return getCacheDirectory(context);
    }

    /** Same as {@link #getCacheDirectory(Context)}. */
    public static File getTempDirectory(Context context) {
        return getCacheDirectory(context);
    }
}
