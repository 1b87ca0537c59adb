package notifications;

import android.app.Notification;
import android.content.Context;
import android.graphics.Bitmap;

import app.media4.MediaItem;

import notification2.NotificationFactory;

/**
 * Builds the "image of the week" notification for an item and its picture (the same layout as
 * the news-feed notifications: big picture, share and settings actions).
 */
public final class ShortcutFactory {
    public final Context context;
    /**
     * Built on the first createNotification() and reused after that. Creation isn't synchronized.
     */
    private NotificationFactory factory;

    public ShortcutFactory(Context context) {
        // The application context is kept, so this object can outlive the caller's Activity.
        this.context = context.getApplicationContext();
    }

    public Notification createNotification(MediaItem item, Bitmap bitmap) {
        if (factory == null) {
            factory = new NotificationFactory(context);
        }
        return factory.build(item, bitmap);
    }
}
