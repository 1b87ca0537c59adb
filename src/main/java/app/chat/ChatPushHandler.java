package app.chat;

import android.content.Context;
import android.content.Intent;

import androidx.core.app.JobIntentService;

import com.pelrano.memedroid.services.ChatService;

import app.concurrent.AppExecutors;
import app.dispatch.PendingMessageSender;
import app.prefs.PrefsEditor;
import app.push.PushMessageFilter;
import app.util2.AccountController;
import app.util2.SessionManager;


/**
 * Handles chat pushes: a push of type "chat_message" (type name assumed) means the chat changed on
 * the server, so messages still queued locally are sent now, off the main thread, and the chat
 * poll (ChatService) looks for new messages to notify. Only signed-in users have a chat; for them
 * the push counts as handled.
 */
public final class ChatPushHandler extends PushMessageFilter {
    public final PendingMessageSender sender;
    public final AccountController account;

    public ChatPushHandler(PendingMessageSender sender, AccountController account) {
        this.sender = sender;
        this.account = account;
    }

    @Override
    public final boolean shouldHandle(PrefsEditor prefsEditor) {
        // Other push types return false and are left to the other filters.
        if (!"chat_message".equals((String) prefsEditor.primary)) {
            return false;
        }
        // Signed-out users have no chat, so the push is left unhandled.
        if (!((SessionManager) this.account).isLoggedIn()) {
            return false;
        }
        final PendingMessageSender pendingSender = this.sender;
        // Sending runs on the primary executor, so this call returns without waiting for it.
        AppExecutors.executors.executePrimary(new Runnable() {
            @Override
            public void run() {
                pendingSender.flushPendingMessages();
            }
        });
        Context context = this.sender.store.context;
        // The chat poll is a JobIntentService job; every enqueue for ChatService must use the same
        // JOB_ID.
        JobIntentService.enqueueWork(context, ChatService.class, ChatService.JOB_ID,
                new Intent(context, ChatService.class));
        return true;
    }
}
