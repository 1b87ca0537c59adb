/*
 * Builds and posts a news-feed notification from a NotificationConfig. ActionConfig gets an inbox
 * style with one line per action, and ChannelConfig gets a big-picture style loaded through
 * ImageLoader. An optional large icon is cropped to a circle by createCircularIcon. Image failures
 * are printed and the notification is still posted without that part.
 */
package app.notify2;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.pelrano.memedroid.services.NewsFeedNotificationService;

import app.display.DisplayModeResolver;
import app.image.ImageLoader;
import notification.ActionConfig;
import notification.ChannelConfig;
import notification.NotificationConfig;

import java.io.IOException;
import java.util.ArrayList;
import com.pelrano.memedroid.R;

public final class NotificationHelper {
	public static void showNotification(NewsFeedNotificationService service, NotificationConfig config, boolean useDefaults) {
		NotificationCompat.Builder builder = new NotificationCompat.Builder(service, "news_feed");
		// The config's priority field is used as the small-icon resource id; 0 falls back to the
		// default drawable.
		int smallIcon = config.priority;
		if (smallIcon != 0) {
			builder.setSmallIcon(smallIcon);
		} else {
			// default small icon resource
			builder.setSmallIcon(R.drawable.ic_notification_small);
		}
		builder.setContentTitle(config.title);
		builder.setContentText(config.text);
		builder.setContentIntent(config.contentIntent);
		builder.setDeleteIntent(config.deleteIntent);
		builder.setTicker(config.title);
		builder.setWhen(System.currentTimeMillis());
		// -1 is DEFAULT_ALL; -3 has every bit set except the one for DEFAULT_VIBRATE (2).
		builder.setDefaults(useDefaults ? -1 : -3);
		int count = config.count;
		// Grouping applies only when count is neither 0 nor 1, so count 3 gives the group "group_"
		// plus DisplayModeResolver.resolve(3).
		if (!(count == 0 || count == 1)) {
			builder.setGroup("group_" + DisplayModeResolver.resolve(config.count));
			builder.setGroupSummary(config.ongoing);
		}
		builder.setAutoCancel(true);
		if (config instanceof ActionConfig) {
			// An ActionConfig is always a group summary, overriding the ongoing flag set above.
			builder.setGroupSummary(true);
			NotificationCompat.InboxStyle inboxStyle = new NotificationCompat.InboxStyle().setSummaryText(config.text);
			for (CharSequence line : (ArrayList<CharSequence>) ((ActionConfig) config).actions) {
				inboxStyle.addLine(line);
			}
			builder.setStyle(inboxStyle);
		} else if (config instanceof ChannelConfig) {
			try {
				Bitmap bitmap = ImageLoader.get(service).load(((ChannelConfig) config).groupKey).getBitmap();
				NotificationCompat.BigPictureStyle pictureStyle = new NotificationCompat.BigPictureStyle();
				pictureStyle.bigPicture(bitmap);
				pictureStyle.setSummaryText(config.text);
				pictureStyle.setBigContentTitle(config.title);
				builder.setStyle(pictureStyle);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		String iconUrl = config.channelId;
		if (iconUrl != null) {
			try {
				builder.setLargeIcon(createCircularIcon(service, iconUrl));
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		try {
			// config.icon is the notification id, so posting again with the same id replaces the
			// earlier notification.
			NotificationManagerCompat.from(service).notify(config.icon, builder.build());
		} catch (SecurityException e) {
			// retry once without sound/vibration defaults
			if (useDefaults) {
				// The retry passes false, so a second SecurityException is swallowed instead of
				// recursing again.
				showNotification(service, config, false);
			}
		}

	}

	/**
	 * Paints a filled circle on a transparent ARGB_8888 canvas the size of the image, then draws
	 * the image with SRC_IN so only pixels inside the circle remain. Center and radius use integer
	 * halves of the width, so a 101-pixel-wide image gets center and radius 50.
	 */
	public static Bitmap createCircularIcon(NewsFeedNotificationService service, String key) throws IOException {
		Bitmap bitmap = ImageLoader.get(service).load(key).getBitmap();
		Bitmap createBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(createBitmap);
		Paint paint = new Paint();
		Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
		paint.setAntiAlias(true);
		canvas.drawARGB(0, 0, 0, 0);
		paint.setColor(-12434878);
		canvas.drawCircle((float) (bitmap.getWidth() / 2), (float) (bitmap.getHeight() / 2), (float) (bitmap.getWidth() / 2), paint);
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(bitmap, rect, rect, paint);
		return createBitmap;
	}
}
