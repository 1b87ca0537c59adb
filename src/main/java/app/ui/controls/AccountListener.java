package app.ui.controls;

import com.pelrano.memedroid.views.widgets.AppDrawerView;

import views.ViewStateCallback;

/**
 * Registered by the drawer with the drawer-state controller while it is attached: shows the chat
 * section while the state says so, hides it otherwise.
 */
public final class AccountListener implements ViewStateCallback {

    public final AppDrawerView view;

    public AccountListener(AppDrawerView view) {
        this.view = view;
    }

    public final void onDrawerChange(boolean chatVisible) {
        // The flag is passed straight through: true shows the chat section, false hides it.
        this.view.setChatSectionVisible(chatVisible);
    }
}
