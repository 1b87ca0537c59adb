/*
 * Maps string keys to weak references to bitmaps, so the cache does not keep a bitmap alive. Each
 * get2 and put ends by calling cleanup, which drops entries whose bitmap has been collected.
 */
package app.storage;

import android.graphics.Bitmap;
import android.os.SystemClock;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public final class BitmapCache {
    public final HashMap entries = new HashMap();
    public long lastCleanup = 0;
    public boolean cleaning;

    // Drops cleared references, at most once every five minutes
    public final void cleanup() {
        synchronized (this.entries) {
            // lastCleanup starts at 0, so the first sweep runs only after elapsedRealtime passes
            // 300000 ms.
            if (!this.cleaning && Math.abs(SystemClock.elapsedRealtime() - this.lastCleanup) > 300000) {
                this.cleaning = true;
                Iterator it = this.entries.entrySet().iterator();
                while (it.hasNext()) {
                    if (((Reference) ((Map.Entry) it.next()).getValue()).get() == null) {
                        it.remove();
                    }
                }
                this.lastCleanup = SystemClock.elapsedRealtime();
                this.cleaning = false;
            }
        }
    }

    public final Object get2(String key) {
        try {
            synchronized (this.entries) {
                Reference reference = (Reference) this.entries.get(key);
                if (reference == null) {
                    return null;
                }
                Object object = reference.get();
                if (object == null) {
                    // The lock is reentrant, so remove can take it again from inside this block.
                    remove(key);
                }
                return object;
            }
        } finally {
            // Runs after the lock is released, and also on the early null return.
            cleanup();
        }
    }

    public final void put(Bitmap bitmap, String key) {
        try {
            synchronized (this.entries) {
                get2(key);
                // Replaces any earlier reference for the key.
                this.entries.put(key, new WeakReference(bitmap));
            }
        } finally {
            cleanup();
        }
    }

    public final void remove(String key) {
        Reference reference;
        synchronized (this.entries) {
            reference = (Reference) this.entries.remove(key);
        }
        if (reference != null) {
            reference.get();
        }
    }
}
