/*
 * Routes Firebase push traffic into the app. onCreate builds a dispatcher from a subscription
 * object taken from the app's dependency component, and the other callbacks use that dispatcher.
 * Each incoming message is wrapped with its collapse key and data, then offered to the
 * dispatcher's filters in order. A token refresh is passed to the dispatcher's delegate.
 */
package com.zalvarex.memedroid.push;

import app.dispatch2.MainThreadDispatcher;

import app.push.PushMessageFilter;

import app.di2.AppComponent;

import app.prefs.PrefsEditor;

import app.di2.DependencyHolder;

import app.util2.AppHelper;

import app.chat.ChatSubscription;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Iterator;

public class FirebaseMessagingServiceImpl extends FirebaseMessagingService {

    public MainThreadDispatcher messageHandler;

    @Override
    public final void onCreate() {
        super.onCreate();

        // The application context must implement DependencyHolder, or this cast throws.
        AppComponent component = ((DependencyHolder) getApplicationContext()).getDependency();
        ChatSubscription subscription = (ChatSubscription) component.reminderScheduler.get();
        AppHelper.checkNotNull(subscription, "Cannot return null from a non-@Nullable @Provides method");
        messageHandler = new MainThreadDispatcher(subscription);
    }

    @Override
    public final void onMessageReceived(RemoteMessage notification) {
        super.onMessageReceived(notification);

        MainThreadDispatcher handler = messageHandler;
        PrefsEditor message = new PrefsEditor(notification.getCollapseKey(), notification.getData());
        // Offer the message to each filter until one handles it.
        Iterator iterator = handler.delegate.filters.iterator();
        // The loop body is empty because the work is in shouldHandle. Filters after the first one
        // that returns true are never called, and if none returns true the message goes nowhere.
        while (iterator.hasNext() && !((PushMessageFilter) iterator.next()).shouldHandle(message)) {}
    }

    @Override
    public final void onNewToken(String token) {
        super.onNewToken(token);

        messageHandler.delegate.onNewToken();
    }

}
