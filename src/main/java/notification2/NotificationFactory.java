/*
 * Builds the image-of-the-week notification for a media item and its downloaded bitmap. A random
 * index picks a matching header and message, and the bitmap becomes the big-picture content. The
 * large icon depends on premium status and is loaded through ImageLoader, with a direct resource
 * decode as fallback. Tapping opens a MasterActivity tab. A share action is added when the item
 * type supports one and its share URL can be built, and a settings action is always added last.
 */
package notification2;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import androidx.core.app.NotificationCompat;

import app.config.VersionCodeProvider;
import app.image.ImageLoader;
import app.image.ImageRequest2;
import app.media4.ImageEntry;
import app.media4.ItemDetails;
import app.media4.MediaItem;
import app.notify.BaseAdapter2;
import app.settings.CallbackRouter;
import app.store.AppStore;
import app.util2.AppHelper;
import app.util3.AppUtils;

import com.pelrano.memedroid.MasterActivity;
import com.pelrano.memedroid.R;
import com.pelrano.memedroid.framework.App;
import com.pelrano.memedroid.settings.SettingsActivity;

import java.io.IOException;
import java.util.Random;

public final class NotificationFactory {
    public final CallbackRouter lruCache;
    public final AppStore store;
    public final Random random = new Random();
    public final Context context;
    public final ImageLoader imageLoader;

    public NotificationFactory(Context context) {
        this.context = context.getApplicationContext();
        this.imageLoader = ImageLoader.getInstance(context);
        this.store = App.instance.appComponent.getStore();
        this.lruCache = new CallbackRouter(AppHelper.getInstance(context), 16);
    }

    public final Notification build(MediaItem mediaItem, Bitmap bitmap) {
        int[] headerIds = {R.string.notification_image_of_week_header_1, R.string.notification_image_of_week_header_2, R.string.notification_image_of_week_header_3, R.string.notification_image_of_week_header_4};
        int[] messageIds = {R.string.notification_image_of_week_message_1, R.string.notification_image_of_week_message_2, R.string.notification_image_of_week_message_3, R.string.notification_image_of_week_message_4};
        // Math.min(4, 4) is 4, so nextInt returns 0 to 3, which is valid for both arrays of four
        // ids.
        int iMin = Math.min(4, 4);
        // Header and message are picked with the same index so they match
        int iNextInt = this.random.nextInt(iMin);
        Context context = this.context;
        String str = context.getString(headerIds[iNextInt]);
        String str2 = context.getString(messageIds[iNextInt]);
        // Flag 201326592 is FLAG_IMMUTABLE plus FLAG_UPDATE_CURRENT, so a later notification
        // refreshes the extras of an existing equal PendingIntent instead of keeping the old ones.
        PendingIntent activity = PendingIntent.getActivity(context, 0, MasterActivity.createTabIntent(context, 3), 201326592);
        // On Android 8 and later the notification only shows if a channel with id news_feed
        // exists.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "news_feed");
        builder.setSmallIcon(R.drawable.ic_notif_smile).setContentTitle(str).setContentText(str2).setContentIntent(activity);
        int largeIconId;
        if (AppUtils.INSTANCE.isPremiumUser(context)) {
            largeIconId = R.drawable.ic_app_premium;
        } else {
            largeIconId = R.drawable.ic_notification_large;
        }
        Bitmap bitmapDecode;
        // The resource icon is decoded through ImageLoader first. On IOException it falls back to
        // BitmapFactory with the same resource id, so the large icon is still set.
        try {
            ImageLoader imageLoader = this.imageLoader;
            ImageRequest2 imageRequest2 = new ImageRequest2(imageLoader.context, imageLoader.cache);
            imageRequest2.url = null;
            imageRequest2.onSuccess = null;
            imageRequest2.resId = largeIconId;
            imageRequest2.arrayPool = null;
            imageLoader.execute(imageRequest2);
            bitmapDecode = imageRequest2.decode();
        } catch (IOException e) {
            e.printStackTrace();
            bitmapDecode = BitmapFactory.decodeResource(context.getResources(), largeIconId);
        }
        // Defaults value 1 is DEFAULT_SOUND, and auto-cancel removes the notification once it is
        // tapped.
        builder.setLargeIcon(bitmapDecode).setAutoCancel(true).setTicker(str).setDefaults(1);
        NotificationCompat.BigPictureStyle bigPictureStyle = new NotificationCompat.BigPictureStyle();
        bigPictureStyle.setBigContentTitle(str);
        bigPictureStyle.setSummaryText(str2);
        bigPictureStyle.bigPicture(bitmap);
        builder.setStyle(bigPictureStyle);
        NotificationCompat.Action action = null;
        CallbackRouter callbackRouter = this.lruCache;
        // Only ImageEntry and ItemDetails items get a share action. Any other MediaItem type, or
        // an IOException while building the share URL, leaves action null, and then only the
        // settings action is added.
        if (mediaItem instanceof ImageEntry) {
            ImageEntry imageEntry = (ImageEntry) mediaItem;
            try {
                String strBuildShareUrl = callbackRouter.buildShareUrl(imageEntry.id, imageEntry.source);
                // The share intent carries the item's path, the big-picture bitmap and the share
                // URL; flag 67108864 is FLAG_IMMUTABLE.
                action = new NotificationCompat.Action(R.drawable.ic_menu_share_simple, context.getString(R.string.action_share), PendingIntent.getActivity(context, 0, BaseAdapter2.createShareIntent(context, imageEntry.path, bitmap, null, strBuildShareUrl), 67108864));
            } catch (IOException unused) {
            }
        } else if (mediaItem instanceof ItemDetails) {
            ItemDetails itemDetails = (ItemDetails) mediaItem;
            try {
                String str4 = itemDetails.url;
                // For ItemDetails the action opens a detail screen instead, with the kind resolved
                // by the store from the item's url, plus a share URL built from its id and source.
                action = new NotificationCompat.Action(R.drawable.ic_menu_share_simple, context.getString(R.string.action_share), PendingIntent.getActivity(context, 0, VersionCodeProvider.createDetailIntent(context, this.store.resolveKind(str4), str4, callbackRouter.buildShareUrl(itemDetails.id, itemDetails.source)), 67108864));
            } catch (IOException unused2) {
            }
        }
        if (action != null) {
            builder.addAction(action);
        }
        // The settings action is added in every case and opens SettingsActivity.
        builder.addAction(new NotificationCompat.Action(R.drawable.ic_settings_24dp, context.getString(R.string.action_settings), PendingIntent.getActivity(context, 0, new Intent(context, SettingsActivity.class), 67108864)));
        return builder.build();
    }
}
