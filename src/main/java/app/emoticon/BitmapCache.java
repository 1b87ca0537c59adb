/*
 * Holds decoded emoticon bitmaps by name in an ObjectCache; lookups synchronize on this instance,
 * and EmoticonSpanner locks it for writes.
 */
package app.emoticon;

import android.graphics.Bitmap;

public final class BitmapCache {
    public final app.storage.ObjectCache cache = new app.storage.ObjectCache();

    public final synchronized Bitmap getBitmap(String str) {
        return (Bitmap) cache.get(str);
    }
}
