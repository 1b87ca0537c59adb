/*
 * Holds a Context for cache storage, shared through a lazily created singleton. It also turns a
 * URI path into a hashed cache key, creates a cache subdirectory on demand, and checks a
 * TreeNode's display name against the signed-in account.
 */
package app.alsavio;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;

import java.io.File;
import java.security.MessageDigest;

import app.model.TreeNode;
import app.util2.AppHelper;
import app.util2.SessionManager;

public final class VidassoCache {
    public static VidassoCache instance;
    public final Context appContext;

    public VidassoCache(Context context, boolean keepContext) {
        this.appContext = context;
    }

    public VidassoCache(Context context) {
        this.appContext = context.getApplicationContext();
    }

    public VidassoCache(Activity c) {
        this.appContext = c.getApplicationContext();
    }

    /**
     * Under double-checked locking, only the first call's context is used, reduced to the
     * application context, and later arguments are ignored.
     */
    public static VidassoCache getInstance(Context context) {
        if (instance == null) {
            synchronized (VidassoCache.class) {
                if (instance == null) {
                    instance = new VidassoCache(context);
                }
            }
        }
        return instance;
    }

    /**
     * Only the URI path is hashed, so host and query never change the key; the 32-byte SHA-256
     * digest becomes 64 lowercase hex characters. A null path or a digest failure surfaces as a
     * RuntimeException.
     */
    public static String cacheKey(Uri req) {
        String endpoint = req.getPath();
        try {
            MessageDigest md = MessageDigest.getInstance("SHA-256");
            byte[] digest = md.digest(endpoint.getBytes("UTF-8"));
            StringBuffer hexString = new StringBuffer();
            for (int index = 0; index < digest.length; index++) {
                // Masking with 255 maps a negative byte into 0 to 255, and a single hex digit gets
                // a leading zero, so byte 10 becomes 0a.
                String hx = Integer.toHexString(digest[index] & 255);
                if (hx.length() == 1) {
                    hexString.append('0');
                }
                hexString.append(hx);
            }
            endpoint = hexString.toString();
            return endpoint;
        } catch (Exception exception) {
            throw new RuntimeException(exception);
        }
    }

    public File cacheDirectory() {
        File parent = new File(this.appContext.getCacheDir(), "vidasso_cache");
        if (!parent.exists()) {
            parent.mkdirs();
        }
        return parent;
    }

    public boolean matchesAccount(TreeNode root) {
        String username2 = ((SessionManager) AppHelper.getInstance(this.appContext)).getSessionStore().getAccountName();
        if (username2 == null) {
            return false;
        }
        // The comparison ignores case, and with no signed-in account the result is always false.
        return username2.equalsIgnoreCase(root.displayName);
    }
}
