/*
 * Keeps a set of drawer observers and a ChangeListener. It registers the listener with the
 * PendingMessageSender only while at least one observer exists, and passes the drawer's open or
 * closed state to every observer through notifyDrawerState.
 */
package app.dispatch;

import app.chat2.ChatRepository2;
import app.concurrent.MainThreadExecutor;
import app.ui.controls.AccountListener;
import app.threading.PostingExecutor;

import com.pelrano.memedroid.views.widgets.AppDrawerView;

import java.util.HashSet;
import java.util.Iterator;

public final class DrawerVisibilityController {

    /**
     * True while listener is in pendingSender.listeners; updateRegistration keeps the two in step.
     */
    public boolean scheduled;
    public boolean drawerOpen;
    public final HashSet observers = new HashSet();
    public final ChangeListener listener = new ChangeListener(this, 0);
    public final PendingMessageSender pendingSender;
    public final MainThreadExecutor bus;
    public final PostingExecutor screenSource;
    public final ChatRepository2 database;
    public boolean registered;

    public DrawerVisibilityController(MainThreadExecutor bus, PostingExecutor screenSource, PendingMessageSender pendingSender, ChatRepository2 database) {

        this.pendingSender = pendingSender;
        this.bus = bus;
        this.screenSource = screenSource;
        this.database = database;

        // A new controller always has registered set to false, so the SwitchingRunnable is posted
        // once per instance.
        if(!this.registered) {
            this.registered = true;
            bus.execute(new SwitchingRunnable(this, 1));
        }
    }


    public final void updateRegistration() {
        HashSet observers = this.observers;
        boolean empty = observers.isEmpty();
        ChangeListener listener = this.listener;
        PendingMessageSender sender = this.pendingSender;
        // Removal happens only on the change to no observers and addition only on the first
        // observer. For example, calling this twice with one observer adds the listener once.
        if (empty && this.scheduled) {
            scheduled = false;
            sender.listeners.remove(listener);
            return;
        }
        if (!observers.isEmpty() && !this.scheduled) {
            this.scheduled = true;
            sender.listeners.add(listener);
        }
    }

    public final void notifyDrawerState(boolean z) {
        this.drawerOpen = z;
        Iterator it = this.observers.iterator();
        while (it.hasNext()) {
            // Every element must be an AccountListener or the cast throws.
            AccountListener callback = (AccountListener) it.next();
            callback.getClass();
            int drawerState = AppDrawerView.DEFAULT_STATE;
            callback.onDrawerChange(z);
        }
    }
}
