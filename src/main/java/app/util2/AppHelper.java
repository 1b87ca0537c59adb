package app.util2;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

import androidx.appcompat.app.AppCompatActivity;

import com.pelrano.memedroid.LoginActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Base of the activity view binders (subclasses look up their views in {@link #setup}), and home
 * of the app-wide static helpers: the account singleton, the null checks of the generated DI code,
 * the login gate and bitmap saving.
 */
public abstract class AppHelper {
    private static final Object LOCK = new Object();
    private static volatile SessionManager instance;

    public final AppCompatActivity activity;

    public AppHelper(AppCompatActivity activity) {
        this.activity = activity;
    }

    /** Looks up the views of the activity's layout. */
    public abstract void setup(AppCompatActivity activity);

    /**
     * Returns the process-wide account controller, creating it on first use from the application
     * context.
     */
    public static AccountController getInstance(Context context) {
        // The volatile field is read once into a local. Double-checked locking means the lock is
        // taken only while no instance exists yet.
        SessionManager current = instance;
        if (current == null) {
            synchronized (LOCK) {
                current = instance;
                if (current == null) {
                    // The application context is used, so the singleton never holds on to the
                    // Activity that asked first.
                    current = new SessionManager(context.getApplicationContext());
                    instance = current;
                }
            }
        }
        return current;
    }

    /** Throws a NullPointerException with the message when value is null; returns value. */
    public static <T> T checkNotNull(T value, String message) {
        if (value == null) {
            throw new NullPointerException(message);
        }
        return value;
    }

    /** Same as {@link #checkNotNull}; used by the generated providers. */
    public static <T> T requireNonNull(T value, String message) {
        return checkNotNull(value, message);
    }

    /**
     * Returns true when a user is logged in. Otherwise opens the login screen and returns false,
     * so the caller drops the action.
     */
    public static boolean requireLogin(Context context) {
        // This cast relies on getInstance only ever creating a SessionManager.
        SessionManager session = (SessionManager) getInstance(context);
        if (session.isLoggedIn()) {
            return true;
        }
        Intent intent = new Intent(context, LoginActivity.class);
        // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        return false;
    }

    /**
     * Compresses bitmap into file (replacing it) with the given format and quality. Returns false
     * when the bitmap could not be written.
     */
    public static boolean saveBitmap(Bitmap bitmap, File file, Bitmap.CompressFormat format, int quality) {
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            // The result of mkdirs is not checked. If the directory is still missing,
            // FileOutputStream throws FileNotFoundException, an IOException, so the method returns
            // false.
            parent.mkdirs();
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            // compress reports false when the bitmap could not be encoded. The stream is still
            // flushed and closed.
            boolean written = bitmap.compress(format, quality, out);
            out.flush();
            return written;
        } catch (IOException e) {
            return false;
        } finally {
            // close() runs in finally, so the file handle is released on every path, including
            // when compress or flush throws.
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                    // the data is already flushed or lost
                }
            }
        }
    }
}
