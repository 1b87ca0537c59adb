/*
 * Drawer header for the signed-in account, showing the login name, the status text with emoticons,
 * the avatar and a grayscale-blurred copy of the avatar in footerView; when nobody is signed in it
 * shows the other view instead. refresh reuses currentAccount when its username matches the login
 * token, ignoring case, and forceRefresh is false; otherwise it clears the fields, shows a
 * placeholder and starts an AccountInfoLoadTask. bindAccount drops any account that belongs to a
 * different signed-in user. The view joins two listener sets on attach and leaves them on detach;
 * invoke forces a reload and onResult refreshes on code 1400.
 */
package com.pelrano.memedroid.views.widgets;

import task.BackgroundTask;
import app.callback4.ResultListener;
import app.comments3.ItemViews;
import app.concurrent.AppExecutors;
import app.emoticon.EmoticonSpanner;
import app.image.ImageLoader;
import app.image.ImageRequest2;
import app.network.FlagMask;
import app.profile2.GrayscaleBlurTransformation;
import app.profile2.ProfileListener;
import app.profile2.ReviewGate;
import app.profile2.UserInfo2;
import app.search.ResultDispatcher;
import views.AccountInfoLoadTask;
import app.util2.AccountController;
import app.util2.AppHelper;
import app.util2.SessionManager;
import app.util2.SessionStore;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelrano.memedroid.R;
import com.pelrano.memedroid.framework.App;

import java.util.concurrent.ThreadPoolExecutor;

public class DrawerMyAccountInfo extends FrameLayout implements ResultListener, ProfileListener {
    public final ItemViews viewHolder;
    public final View rootView;
    public final ImageLoader imageLoader;
    /**
     * Compared with the login token in refresh to decide whether a reload is needed.
     */
    public UserInfo2 currentAccount;
    /**
     * Set by invoke and cleared only by bindAccount after an account is bound, so later refresh
     * calls keep reloading until then.
     */
    public boolean forceRefresh;
    public final EmoticonSpanner textHelper;

    public DrawerMyAccountInfo(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The returned EmoticonSpanner is used in bindAccount to render the status text.
        textHelper = ((App) getContext().getApplicationContext()).appComponent.createNetworkClient();
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.view_drawer_account_info, this, false);
        addView(rootView);
        viewHolder = new ItemViews(1, this);
        imageLoader = ImageLoader.getInstance(getContext());
    }

    private AccountController getAccountController() {
        return AppHelper.getInstance(getContext());
    }

    public final void refresh() {
        SessionStore sessionStore = ((SessionManager) getAccountController()).getSessionStore();
        boolean isUserLoggedIn = sessionStore.isAuthenticated();
        if (isUserLoggedIn) {
            // Signed in: actionView shown and contentView hidden; the logged-out branch below does
            // the reverse.
            viewHolder.actionView.setVisibility(VISIBLE);
            viewHolder.contentView.setVisibility(GONE);
            String token = sessionStore.getLoginToken();
            ((TextView) viewHolder.titleView).setText(token);
            UserInfo2 localAccount = currentAccount;
            // Both values must be non-null to match, and case is ignored, so a token "Bob" matches
            // a username "bob".
            boolean accountMatches = localAccount != null && token != null && token.equalsIgnoreCase(localAccount.username);
            if (forceRefresh || !accountMatches) {
                // Clearing the status and showing the placeholder keeps the previous data off
                // screen while the load runs.
                viewHolder.textView.setText(null);
                imageLoader.loadResource(R.drawable.placeholder).into((ImageView) viewHolder.iconView, null);
                BackgroundTask taskRunner = new AccountInfoLoadTask(this);
                taskRunner.execute((ThreadPoolExecutor) AppExecutors.executors.primary, new Void[0]);
            } else {
                bindAccount(localAccount);
            }
        } else {
            viewHolder.actionView.setVisibility(GONE);
            viewHolder.contentView.setVisibility(VISIBLE);
        }
    }

    public final void bindAccount(UserInfo2 account) {
        SessionManager session = (SessionManager) getAccountController();
        String activeSession = session.getSessionStore().getLoginToken();
        // With no login token the check passes; with a token naming a different user the account
        // is dropped and forceRefresh stays set.
        if (activeSession != null && !activeSession.equalsIgnoreCase(account.username)) {
            return;
        }
        forceRefresh = false;
        String description = account.status;
        // A null or empty status hides the text view instead of showing a blank line.
        if (description != null && !description.isEmpty()) {
            viewHolder.textView.setVisibility(VISIBLE);
            textHelper.setEmoticonText(viewHolder.textView, description);
        } else {
            viewHolder.textView.setVisibility(GONE);
        }

        ImageLoader imageLoader = this.imageLoader;

        // The avatar is requested twice: plainly into iconView here, and below with a grayscale
        // blur into footerView.
        imageLoader.loadFromUrl(account.avatarUrl).into((ImageView) viewHolder.iconView, null);

        ImageRequest2 request = imageLoader.newRequest(account.avatarUrl);
        request.mask = new FlagMask(0, 0);
        request.start();
        Context context = getContext();
        GrayscaleBlurTransformation grayscaleBlur = new GrayscaleBlurTransformation();
        Context applicationContext = context.getApplicationContext();
        // The transformation is given the application context rather than the view's context.
        grayscaleBlur.context = applicationContext;
        request.transformations.add(grayscaleBlur);
        request.into((ImageView) viewHolder.footerView, null);
    }

    @Override
    public final void invoke() {
        // Forcing skips the cached-account match, so the account is reloaded even when the name is
        // unchanged.
        forceRefresh = true;
        refresh();
    }

    @Override
    public final void onResult(ResultDispatcher dispatcher) {
        // Any other value is ignored.
        if (dispatcher.value == 1400) {
            refresh();
        }
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        app.profile2.SessionManager reviewGate = ReviewGate.getSessionManager(getContext());
        // Adds under the listener collection's lock, the same lock the removal in
        // onDetachedFromWindow takes.
        synchronized (reviewGate.listeners) {
            reviewGate.listeners.add(this);
        }
        SessionManager sessionManager = (SessionManager) getAccountController();
        sessionManager.addResultCallback(this);
        // Refreshing on every attach picks up sign-in changes that happened while the view was
        // detached.
        refresh();
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        app.profile2.SessionManager reviewGate = ReviewGate.getSessionManager(getContext());
        synchronized (reviewGate.listeners) {
            reviewGate.listeners.remove(this);
        }
        SessionManager sessionManager = (SessionManager) getAccountController();
        sessionManager.removeResultCallback(this);
    }
}
