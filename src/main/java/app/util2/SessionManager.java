package app.util2;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.SparseArray;
import android.view.View;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.pelrano.memedroid.R;
import com.pelrano.memedroid.framework.App;

import java.util.HashMap;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import app.account2.FormHolder;
import app.account2.LoginController;
import app.account2.TaskRunnable;
import app.api.ApiError;
import app.api.ApiResult;
import app.api.response.ApiResponse;
import app.api.response.LoginInfoResponse;
import app.api.response.SessionResponse;
import app.auth.LoginCredentials;
import app.auth.LoginHelper;
import app.callback4.ResultListener;
import app.concurrent.AppExecutors;
import app.core.AppCoordinator;
import app.feed.PageLoadCallback;
import app.modules.ModuleListener;
import app.notification2.NotificationTask;
import app.search.ResultDispatcher;
import app.session.SessionListener;

/**
 * The account session of the app (one per process, see {@link AppHelper#getInstance}): owns the
 * {@link SessionStore}, the account API client, and tells listeners when the user logs in or out.
 * Session changes are also posted on the main thread as event 1400 through {@link #callbacks}.
 */
public class SessionManager implements AccountController, app.account.AccountManager, UserAccount, DefaultAppHelper, session.AccountService {
    /** Event posted on {@link #callbacks} whenever the session changes. */
    public static final int EVENT_SESSION_CHANGED = 1400;
    private static final String API_BASE_URL = "https://api.example/account/";
    private static final int MIN_PASSWORD_LENGTH = 4;

    private static volatile SessionManager current;

    public final Context context;
    public final Context appContext;
    /** The listener bus: lock, listeners by event and events by listener. */
    public final AppCoordinator callbacks;
    public final DeviceAwareRequest deviceRequest;
    /** The same client as {@link #deviceRequest}. */
    public final DeviceAwareRequest apiClient;

    private final SessionStore sessionStore;
    private final Object refreshLock = new Object();
    private final CopyOnWriteArrayList<SessionListener> sessionListeners = new CopyOnWriteArrayList<>();
    private final CopyOnWriteArrayList<ModuleListener> moduleListeners = new CopyOnWriteArrayList<>();

    public SessionManager(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.context = app;
        this.appContext = app;
        this.callbacks = new AppCoordinator(15);
        this.sessionStore = new SessionStore(app);
        // The client reads context from this manager, so it is built last.
        this.deviceRequest = new DeviceAwareRequest(API_BASE_URL, this);
        this.apiClient = deviceRequest;
        current = this;
    }

    @Override
    public final Context getContext() {
        return context;
    }

    @Override
    public final DeviceAwareRequest getApiClient() {
        return apiClient;
    }

    @Override
    public final SessionStore getSessionStore() {
        return sessionStore;
    }

    /** The signed-in account's session. */
    public final SessionStore getAccount() {
        return sessionStore;
    }

    @Override
    public final boolean isLoggedIn() {
        return sessionStore.isLoggedIn();
    }

    /** A password is accepted when it has at least four characters. */
    public final boolean isValidPassword(String password) {
        return password != null && password.length() >= MIN_PASSWORD_LENGTH;
    }

    public final void addListener(SessionListener listener) {
        sessionListeners.addIfAbsent(listener);
    }

    public final void addListener(ModuleListener listener) {
        moduleListeners.addIfAbsent(listener);
    }

    /** Registers listener for event 1400 on the bus. */
    public final void addResultCallback(ResultListener listener) {
        callbacks.addListener(listener);
        callbacks.addKeyedListener(listener);
    }

    /** Removes listener from every event it was registered for. */
    public final void removeResultCallback(ResultListener listener) {
        synchronized (callbacks.primary) {
            HashMap eventsByListener = (HashMap) callbacks.tertiary;
            SparseArray listenersByEvent = (SparseArray) callbacks.secondary;
            Set events = (Set) eventsByListener.remove(listener);
            if (events == null) {
                return;
            }
            for (Object event : events) {
                int key = (Integer) event;
                Set listeners = (Set) listenersByEvent.get(key);
                if (listeners != null) {
                    listeners.remove(listener);
                    if (listeners.isEmpty()) {
                        listenersByEvent.remove(key);
                    }
                }
            }
        }
    }

    /**
     * Refreshes the access token (blocking, call off the main thread). Concurrent callers run one
     * after the other; url is the address the caller's token was issued for.
     */
    public final ApiResult executeRequest(String url) {
        synchronized (refreshLock) {
            return PageLoadCallback.refreshAccessToken(this, url);
        }
    }

    /**
     * Called when the server no longer accepts the session: forgets it and tells the listeners.
     * expired selects the "session expired" notification instead of a plain logout.
     */
    public final void refresh(boolean expired) {
        sessionStore.reset();
        for (SessionListener listener : sessionListeners) {
            if (expired) {
                listener.onSessionChanged();
            } else {
                listener.onSessionEnded();
            }
        }
        for (ModuleListener listener : moduleListeners) {
            if (expired) {
                listener.onSessionExpired();
            } else {
                listener.onLogout();
            }
        }
        postSessionChanged();
    }

    /**
     * Ends the session on the user's request. The session listeners run before the session is
     * forgotten: the favorites' last sync (ClearCacheTask) still needs it.
     */
    public final void logout() {
        for (SessionListener listener : sessionListeners) {
            listener.onSessionEnded();
        }
        sessionStore.reset();
        for (ModuleListener listener : moduleListeners) {
            listener.onLogout();
        }
        postSessionChanged();
    }

    /**
     * Takes the session out of a successful login or registration response (its login_info) and
     * tells the listeners. Failed responses leave the session unchanged.
     */
    public final void handleLoginResponse(ApiError response) {
        if (response == null || !response.isSuccess()) {
            return;
        }
        StoredItem info = null;
        if (response instanceof ApiResponse) {
            info = ((ApiResponse) response).loginInfo;
        } else if (response instanceof SessionResponse) {
            info = ((SessionResponse) response).loginInfo;
        } else if (response instanceof LoginInfoResponse) {
            info = ((LoginInfoResponse) response).loginInfo;
        } else if (response instanceof ApiResult) {
            info = ((ApiResult) response).stored;
        }
        if (info == null || info.accessToken == null) {
            return;
        }
        boolean wasLoggedIn = sessionStore.isLoggedIn();
        sessionStore.saveSession(info);
        for (SessionListener listener : sessionListeners) {
            if (wasLoggedIn) {
                listener.onSessionUpdated();
            } else {
                listener.onSessionStarted();
            }
        }
        for (ModuleListener listener : moduleListeners) {
            if (wasLoggedIn) {
                listener.onAccountChanged();
            } else {
                listener.onLogin();
            }
        }
        postSessionChanged();
    }

    /**
     * Logs in with a Facebook (mode 1) or Google (mode 2) token on a background thread and tells the
     * active login form (SessionUtils.cache) the outcome: a known token signs in through the form's
     * task (TaskRunnable 0, which keeps the session), an unknown one (2002) makes the form ask for
     * the username to register the token with, any other failure shows its code.
     */
    public final void loginWithSocial(final int mode, final String token) {
        AppExecutors.executors.executeBackground(new Runnable() {
            @Override
            public void run() {
                ApiError response = LoginHelper.login(appContext, deviceRequest, new LoginCredentials(token), mode);
                final LoginController controller = SessionUtils.cache;
                if (controller == null) {
                    return;
                }
                if (response.isSuccess()) {
                    controller.getExecutor().postToHandler(new TaskRunnable(controller, token, 0));
                } else if (response.getCode() == 2002) {
                    controller.label = token;
                    controller.getExecutor().postToHandler(new Runnable() {
                        @Override
                        public void run() {
                            FormHolder form = controller.views;
                            if (form != null) {
                                form.submitButton.setVisibility(View.GONE);
                                form.registerButton.setVisibility(View.VISIBLE);
                                form.statusText.setText(R.string.dialog_register_title);
                            }
                        }
                    });
                } else {
                    controller.postAction(response.getCode());
                }
            }
        });
    }

    /**
     * Keeps the account's login name. The password is not kept: the session's tokens sign the
     * account in again, and the saved-credentials login (see SessionUtils) is only for a password
     * an earlier version left, with its user_id and user_logged, which nothing writes now.
     */
    public final void storeCredentials(String username, String password) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(appContext).edit();
        editor.putString("login", username);
        editor.apply();
    }

    /** Posts event 1400 to the bus on the main thread. */
    public final void postSessionChanged() {
        AppExecutors.executors.postToHandler(
                new NotificationTask(21, callbacks, new ResultDispatcher(EVENT_SESSION_CHANGED)));
    }

    /**
     * Reports the outcome of an account request of the given kind (1 = registration): a
     * successful one's login_info becomes the session, which posts event 1400.
     */
    public static void notifyResult(int kind, ApiError result) {
        SessionManager manager = current;
        if (manager != null && result != null && result.isSuccess()) {
            manager.handleLoginResponse(result);
        }
    }

    /** Logs a successful login to analytics. */
    public static void trackLogin(ApiError response) {
        App app = App.instance;
        if (app == null || response == null || !response.isSuccess()) {
            return;
        }
        // "login" is FirebaseAnalytics.Event.LOGIN.
        FirebaseAnalytics.getInstance(app).logEvent("login", null);
    }
}
