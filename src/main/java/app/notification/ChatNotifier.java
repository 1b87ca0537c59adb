package app.notification;

import app.model.CommentList;
import app.chat.model.Message2;
import app.rooms.Room;

import app.sync.ActiveSessionCheck;
import app.sync.ServiceHolderOne;
import app.sync.ServiceHolderTwo;
import app.notify.NotificationChannelCreator;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.media.RingtoneManager;
import android.text.Html;
import android.text.Spanned;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.app.TaskStackBuilder;

import com.pelrano.memedroid.ChatRoomActivity;
import com.pelrano.memedroid.MasterActivity;

import java.util.Iterator;
import com.pelrano.memedroid.R;

/**
 * Builds and posts the single "chat" notification; both show methods post under id 3, so each
 * replaces whatever the other last posted.
 */
public final class ChatNotifier {
    public boolean enabled;
    public final ServiceHolderTwo account;
    public final ItemPager counter;
    public final DelayedRefresher throttle;
    public final ActiveSessionCheck filter;
    public final ServiceHolderOne chatSource;
    public final Context context;

    public ChatNotifier(ServiceHolderTwo account, ItemPager counter, DelayedRefresher throttle,
                        ActiveSessionCheck filter, ServiceHolderOne chatSource, Context context) {
        this.account = account;
        this.counter = counter;
        this.throttle = throttle;
        this.filter = filter;
        this.chatSource = chatSource;
        this.context = context;
    }

    /**
     * Lists one line per room in the big-text style; the collapsed body is a quantity string
     * chosen by the list size.
     */
    public final void showSummary(CommentList unseenList) {

        String summaryTitle = context.getString(R.string.chat_notification_summary_title);
        String summaryBody = context.getResources().getQuantityString(R.plurals.chat_summary_body, unseenList.size(),
                unseenList.size());

        boolean firstItem = true;
        StringBuilder textBuilder = new StringBuilder();
        Iterator iterator = unseenList.iterator();
        while (iterator.hasNext()) {
            Room room = (Room) iterator.next();
            // A newline goes before every line but the first, so the text never starts or ends
            // with a blank line.
            if(!firstItem){
                textBuilder.append("\n");
            }

            int roomType = room.getType();
            app.rooms.Message message = room.message;
            String text;

            // Messages matching the active session show a fixed string instead of their content.
            if(!filter.isCurrentSession(message.sessionId)){

                // Only type 1 shows message text; other types are formatted from the type number.
                if(roomType == 1){
                    String roomText = message.text;

                    // long texts are cut to 30 characters with an ellipsis
                    if(roomText == null){
                        roomText = "";
                    } else if(roomText.length() > 30)
                        roomText = roomText.substring(0, 30) + "\u2026";

                    text = roomText;
                } else{
                    text = context.getString(R.string.chat_room_type_message, roomType);
                }

            } else {
                text = context.getString(R.string.chat_message_image);
            }

            String line = context.getString(R.string.chat_notification_line, room.userName, text);

            textBuilder.append(line);

            firstItem = false;
        }

        String summaryText = textBuilder.toString();

        NotificationChannelCreator holder = (NotificationChannelCreator) chatSource.registry;
        Context holderContext = holder.context;
        // Request code 3 with FLAG_UPDATE_CURRENT means a later summary overwrites the extras of
        // the earlier pending intent rather than adding a new one.
        PendingIntent pendingIntent = PendingIntent.getActivity(holderContext, 3,
                MasterActivity.createTabIntent(holderContext, 10),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(holderContext, "chat")
                .setContentTitle(summaryTitle).setContentText(summaryBody).setAutoCancel(true)
                .setSmallIcon(R.drawable.ic_notification_small).setStyle(new NotificationCompat.BigTextStyle().bigText(summaryText))
                .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
        builder.setContentIntent(pendingIntent);
        Notification notification = builder.build();
        NotificationManagerCompat manager = NotificationManagerCompat.from(holder.context);
        try {
            // Posting can throw, for example when notifications are blocked; the exception is
            // swallowed so callers never see it.
            manager.notify(3, notification);
        } catch (Exception ignored) {
            // failures while posting are ignored
        }

    }

    /**
     * Shows one room; the text is HTML-escaped before formatting and parsed back with fromHtml, so
     * markup in the message is shown literally.
     */
    public final void showSingle(Room room){
        String singleTitle = context.getString(R.string.chat_notification_single_title, room.userName);

        int roomType = room.getType();
        app.rooms.Message message = room.message;
        String text;
        if(!filter.isCurrentSession(message.sessionId)){
            // The room type is both the plural selector and a format argument.
            text = context.getResources().getQuantityString(R.plurals.chat_room_messages, roomType, Html.escapeHtml(message.text), roomType);
        } else {
            text = context.getString(R.string.chat_message_image);
        }

        Spanned singleBody = Html.fromHtml(text);

        NotificationChannelCreator holder = (NotificationChannelCreator) chatSource.registry;
        Context holderContext = holder.context;
        // A task stack is used so that leaving the chat room returns through the app's parent
        // activities rather than closing the app.
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(holderContext);
        stackBuilder.addNextIntent(ChatRoomActivity.createIntent(0L, room.userName, holderContext));
        PendingIntent pendingIntent = stackBuilder.getPendingIntent(3,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(holderContext, "chat")
                .setContentTitle(singleTitle).setContentText(singleBody).setAutoCancel(true)
                .setSmallIcon(R.drawable.ic_notification_small)
                .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
        builder.setContentIntent(pendingIntent);
        Notification notification = builder.build();
        NotificationManagerCompat manager = NotificationManagerCompat.from(holder.context);
        try {
            manager.notify(3, notification);
        } catch (Exception ignored) {
            // failures while posting are ignored
        }
    }

}
