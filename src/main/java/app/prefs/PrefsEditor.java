package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.fragment.app.FragmentActivity;

import app.ads3.AdManager;
import app.analytics.AdAnalytics;
import app.comments.CommentJsonParser;
import app.comments3.ApiResponse;
import app.core.AppCoordinator;
import app.di2.AppComponent;
import app.di2.MessageDialogHelper;
import app.error.NovaException;
import app.interstitial.InterstitialPresenter;
import app.lifecycle2.LifecycleComponent;
import app.lifecycle2.LifecycleListener;
import app.media.MediaTaskHandler;
import app.network.Callback;
import app.http.HttpRequest;

import java.util.Map;
import java.util.concurrent.CountDownLatch;

/**
 * One class serves several small roles, selected by kind (the constructors fix it):
 * <ul>
 * <li>kind 4: holder of a {@link SharedPreferences} edit session (prefs, editor, begin/end edit);</li>
 * <li>kind 1: event notifier of a {@link LifecycleComponent}, forwarding ad events to callback;</li>
 * <li>kind 2: a received push message (primary = collapse key, second = data map);</li>
 * <li>kind 8: factory of interstitial presenters for an activity;</li>
 * <li>kinds 3, 5, 6, 7, 9, 11, 13, 16, 0: request listeners and value pairs that keep first and
 * second for their owners (target/controller are first, node is second).</li>
 * </ul>
 */
public final class PrefsEditor implements Callback, app.callback.ResultCallback2 {

    /** Shared pair created once by the grid screen (kind 0). */
    public static PrefsEditor instance;

    /**
     * Fixed at construction. Each method assumes the types its kind puts in first and second, and
     * casts fail when it is used on another kind.
     */
    public final int kind;
    public Object first;
    public Object second;

    /** Aliases of first/second under the names the callers read. */
    public Object target;
    public Object controller;
    public Object primary;
    public Object node;

    /** Kind 4: the preferences and the open edit, or null when no edit is open. */
    public SharedPreferences prefs;
    /**
     * Holds a SharedPreferences.Editor, cast back on each use. prefs must be set before the first
     * edit, because no constructor sets it.
     */
    public Object editor;

    /** Kind 1: receives the events of the component in first. */
    public LifecycleListener callback;

    /** Value delivered into this holder (an emoticon list, a saved session, a response). */
    public Object result;

    public PrefsEditor(int kind) {
        this.kind = kind;
    }

    public PrefsEditor(int kind, Object first, Object second) {
        this.kind = kind;
        setPair(first, second);
        if (kind == 5 || kind == 0) {
            // Kind 5 (MediaTaskHandler.createPipeline): the follow tasks read the session, second, as target;
            // kind 0 (the meme maker's shared pair): MultiListener.publishItems reads the mapper, second.
            this.target = second;
        }
    }

    /**
     * The boolean is ignored. Unlike (kind, first, second), this constructor leaves target as
     * first, even for kinds 5 and 0.
     */
    public PrefsEditor(Object first, int kind, Object second, boolean unused) {
        this.kind = kind;
        setPair(first, second);
    }

    /** Event notifier of a lifecycle (ad) component. */
    public PrefsEditor(LifecycleComponent component) {
        this.kind = 1;
        setPair(component, null);
    }

    /** A received push message: its collapse key and its data map. */
    public PrefsEditor(String collapseKey, Map data) {
        this.kind = 2;
        setPair(collapseKey, data);
    }

    /** Pair of a context and the navigator that opens screens from it (kind 10). */
    public PrefsEditor(Context context, Object navigator) {
        this.kind = 10;
        setPair(context, navigator);
    }

    /** Factory of interstitial presenters for the activity of the helper. */
    public PrefsEditor(MessageDialogHelper helper, AppComponent component) {
        this.kind = 8;
        setPair(helper, component);
    }

    /**
     * Every pair constructor goes through here, so the aliases start equal to first and second.
     * Writing first or second later does not update them.
     */
    private void setPair(Object first, Object second) {
        this.first = first;
        this.second = second;
        this.target = first;
        this.controller = first;
        this.primary = first;
        this.node = second;
    }

    // ---- kind 4: preferences edit session ----

    /** Opens an edit on the preferences; values are put through editor until the edit ends. */
    public final void startEdit() {
        // An open edit is reused, so nested begins share one editor and a single apply.
        if (this.editor == null) {
            this.editor = this.prefs.edit();
        }
    }

    public final void beginEdit() {
        startEdit();
    }

    /** Writes the open edit (asynchronously) and closes it. */
    public final void finishEdit() {
        // Clearing editor after apply makes the next put open a fresh edit. A finish with no open
        // edit does nothing.
        SharedPreferences.Editor open = (SharedPreferences.Editor) this.editor;
        if (open != null) {
            open.apply();
            this.editor = null;
        }
    }

    public final void endEdit() {
        finishEdit();
    }

    /** Puts a value into the open edit, or writes it at once when no edit is open. */
    public final void putBoolean(String key, boolean value) {
        SharedPreferences.Editor open = (SharedPreferences.Editor) this.editor;
        // Without an open edit, each put is applied on its own; between begin and end, puts are
        // batched into one apply.
        if (open == null) {
            startEdit();
            ((SharedPreferences.Editor) this.editor).putBoolean(key, value);
            finishEdit();
        } else {
            open.putBoolean(key, value);
        }
    }

    public final void commitEdit() {
        finishEdit();
    }

    // ---- kind 1: component events ----

    /** Forwards a result code of the component (1 = failed/finished, 3 = nothing to show). */
    public final void dispatch(LifecycleComponent component, int code) {
        // Events that arrive before callback is set are dropped, not queued; the same holds for
        // every notify method.
        LifecycleListener listener = this.callback;
        if (listener != null) {
            listener.onProgress(component, code);
        }
    }

    /** The ad is loaded and ready. */
    public final void notifyLoaded(LifecycleComponent component) {
        LifecycleListener listener = this.callback;
        if (listener != null) {
            listener.onAttach(component);
        }
    }

    /** The stored ad changed (loaded or dropped after a failed show). */
    public final void notifyChanged(LifecycleComponent component) {
        // A change is reported the same way as a load, through onAttach.
        notifyLoaded(component);
    }

    /** The ad is on screen. */
    public final void notifyImpression(LifecycleComponent component) {
        LifecycleListener listener = this.callback;
        if (listener != null) {
            listener.onResume(component);
        }
    }

    /** The user left through the ad. */
    public final void notifyClicked(LifecycleComponent component) {
        LifecycleListener listener = this.callback;
        if (listener != null) {
            listener.onPause(component);
        }
    }

    /** The ad was closed by the user: detached, and its run counts as finished. */
    public final void notifyDismissed(LifecycleComponent component) {
        LifecycleListener listener = this.callback;
        if (listener != null) {
            listener.onDetach(component);
        }
        // After onDetach, the close is also reported as result code 0.
        dispatch(component, 0);
    }

    public final void notifyClosed(LifecycleComponent component) {
        notifyDismissed(component);
    }

    public final void notifyError(LifecycleComponent component, int code) {
        dispatch(component, code);
    }

    public final void notifyFailed(LifecycleComponent component, int code) {
        dispatch(component, code);
    }

    // ---- kind 8: interstitial presenters ----

    public final InterstitialPresenter createInterstitialPresenter() {
        // first must be the MessageDialogHelper and second the AppComponent, as the kind 8
        // constructor sets them. The activity is read on each call.
        FragmentActivity activity = ((MessageDialogHelper) this.first).activity;
        AppComponent component = (AppComponent) this.second;
        AdManager adManager = component.getCallbackRegistry();
        AppCoordinator coordinator = component.createPrefsHelper();
        AdAnalytics analytics = component.getSettingsRepository();
        // Each call builds a new presenter; nothing is cached here.
        return new InterstitialPresenter(activity, adManager, coordinator, analytics);
    }

    // ---- value holders ----

    /** Keeps a loaded list on the pipeline holder, so later readers get it without a request. */
    public static void bindList(PrefsEditor editor, Object list) {
        // Replaces any earlier result. The list is stored as given, not copied.
        editor.result = list;
    }

    /** Keeps the session delivered to the holder. */
    public static void saveSession(PrefsEditor editor, Object session) {
        editor.result = session;
    }

    // ---- request listeners ----

    /**
     * Kind 7 fills its result holder and releases the waiting thread; kind 6 hands the parsed users
     * to its handler (second); the other kinds pass the response on to the callback they wrap
     * (second), when it is one.
     */
    @Override
    public final void onSuccess2(HttpRequest request, ApiResponse response) {
        // result is set first for every kind, so a thread released by kind 7 already finds the
        // response here.
        this.result = response;
        // For kind 7, second must be the CountDownLatch; nothing is forwarded.
        if (this.kind == 7) {
            ((CountDownLatch) this.second).countDown();
            return;
        }
        if (this.kind == 6) {
            MediaTaskHandler handler = (MediaTaskHandler) this.second;
            try {
                // A parse failure is handed to the handler as an error instead of escaping the
                // listener.
                handler.notifySuccess(CommentJsonParser.parseUsers(response));
            } catch (NovaException error) {
                handler.notifyError(error);
            }
            return;
        }
        // Other kinds forward only when second is a Callback; otherwise the response is only kept
        // in result.
        if (this.second instanceof Callback) {
            ((Callback) this.second).onSuccess2(request, response);
        }
    }

    @Override
    public final void onFailure(HttpRequest request, NovaException exception) {
        // Kind 7 counts down on failure too, so the waiting thread is released either way; result
        // keeps its earlier value.
        if (this.kind == 7) {
            ((CountDownLatch) this.second).countDown();
            return;
        }
        if (this.kind == 6) {
            ((MediaTaskHandler) this.second).notifyError(exception);
            return;
        }
        // Forwarded only when second is a Callback, as on success.
        if (this.second instanceof Callback) {
            ((Callback) this.second).onFailure(request, exception);
        }
    }

    /**
     * Kind 7 as the listener of a background task: the result holder (first, an ApiError) gets
     * code 0, or the failure's error code, and the waiting thread is released.
     */
    @Override
    public final void onSuccess(Object data) {
        // The code is set before countDown, so the released thread reads the final code.
        if (this.kind == 7) {
            ((app.api.ApiError) this.first).setCode(0);
            ((CountDownLatch) this.second).countDown();
        }
    }

    @Override
    public final void onFailure(Object error) {
        // error must be a RequestException: a failed cast throws before countDown and leaves the
        // waiting thread blocked.
        if (this.kind == 7) {
            ((app.api.ApiError) this.first).setCode(((app.error.RequestException) error).errorCode);
            ((CountDownLatch) this.second).countDown();
        }
    }
}
