/*
 * Runs one deferred call chosen by kind, with target and argument cast to whatever that kind
 * requires, so the call can be packaged, posted and executed later. Most kinds are a single
 * forwarded call. Kinds 5 and 7 do work first and then post a follow-up: kind 6, kind 10 or a
 * FailureRunnable. Kind 0 fans a ResultCallback2 out to every listener of a PendingMessageSender.
 * Any kind outside 0 to 28 reaches the AppEventQueue default.
 */
package app.dispatch;

import android.util.Log;

import android.content.Context;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.browser.trusted.TrustedWebActivityServiceConnectionPool;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.strictmode.FragmentStrictMode;
import androidx.fragment.app.strictmode.Violation;

import app.callback3.ResultCallback2;
import app.chat2.ChatRepository2;
import app.http.Callback;
import app.actions.IntAction;
import app.download.DownloadTarget;
import app.download.FileDownloadTask2;
import app.feedback.PlaybackHost;
import app.feed.FeedResultCallback;
import app.feed.PageLoadCallback;
import app.model.CommentList;
import app.chat.model.PageUpdate;
import app.model.RoomKey;
import app.push.PushRegistrar;
import app.screens.CommentHostActivity;
import app.search.ResultDispatcher;
import app.settings.CallbackRouter;
import app.upload2.UploadFragment;
import app.util3.DiagnosticsPayload;
import app.error.RequestException;
import app.error.ServiceJsonException;
import ui.ReportDialog;

import com.amazon.aps.shared.analytics.APSEvent;
import com.amazon.aps.shared.util.APSNetworkManager;
import com.facebook.AccessToken;
import com.facebook.AccessTokenManager;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphRequestBatch;
import com.facebook.ProgressOutputStream;
import com.facebook.appevents.AccessTokenAppIdPair;
import com.facebook.appevents.AppEvent;
import com.facebook.appevents.AppEventQueue;
import com.facebook.appevents.aam.MetadataViewObserver;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;

public final class DispatchRunnable implements Runnable {
    /**
     * Must be paired with the target and argument types its case expects, or run() throws
     * ClassCastException.
     */
    public final int kind;
    public final Object target;
    public final Object argument;

    public DispatchRunnable(final int kind, final Object target, final Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 20: {
                TrustedWebActivityServiceConnectionPool.a((TrustedWebActivityServiceConnectionPool)this.target, (Uri)this.argument);
                return;
            }
            case 19: {
                // The target is a PlaybackHost whose own target is the UploadFragment. The Uri is
                // stored before the preview refresh, so the refresh uses it.
                final UploadFragment uploadFragment = (UploadFragment)((PlaybackHost)this.target).target;
                uploadFragment.uploadState.uri = (Uri)this.argument;
                uploadFragment.refreshPreview();
                return;
            }
            case 18: {
                final IntAction action = (IntAction)this.target;
                final DiagnosticsPayload diagnosticsPayload = (DiagnosticsPayload)this.argument;
                final CommentHostActivity commentHostActivity = (CommentHostActivity)action.target;
                // The dialog is attempted only when the rate limiter grants a slot. Success stores
                // the time, so the cooldown runs from this report; an exception while building or
                // showing the dialog releases the slot without storing it.
                if (commentHostActivity.persistentRateLimiter.tryAcquire()) {
                    try {
                        final ReportDialog reportDialog = new ReportDialog();
                        final Bundle arguments = new Bundle();
                        // The payload is passed to the dialog as a JSON string in its arguments.
                        arguments.putString("OloKIjU8jgnxUJa", new Gson().toJson((Object)diagnosticsPayload));
                        reportDialog.setArguments(arguments);
                        reportDialog.show(commentHostActivity.getSupportFragmentManager(), "AW_SGXv_s(Gk2xA2--");
                        commentHostActivity.persistentRateLimiter.release(true);
                        break;
                    }
                    catch (Exception ex) {
                        commentHostActivity.persistentRateLimiter.release(false);
                        break;
                    }
                }
                break;
            }
            case 17: {
                ((FileDownloadTask2)this.target).listener.onSuccess((DownloadTarget)this.argument);
                return;
            }
            case 16: {
                MetadataViewObserver.a((View)this.target, (MetadataViewObserver)this.argument);
                return;
            }
            case 15: {
                ((PushRegistrar)this.target).refreshRegistration((MultiCallback)this.argument);
                return;
            }
            // Kinds 13 and 14 are the success and failure sides of one ResultDispatcher, as are 6
            // and 11 for Callback and 8 and 9 for FetchCallback; they only carry an outcome
            // computed elsewhere.
            case 14: {
                ((ResultDispatcher)this.target).onFailure((ServiceJsonException)this.argument);
                return;
            }
            case 13: {
                ((ResultDispatcher)this.target).onResult((PageUpdate)this.argument);
                return;
            }
            case 12: {
                ((FeedResultCallback)this.target).onResult((RoomKey)this.argument);
                return;
            }
            case 11: {
                ((Callback)this.target).onFailure((ServiceJsonException)this.argument);
                return;
            }
            case 10: {
                ((TaskListener)this.target).onResult((CommentList)this.argument);
                return;
            }
            case 9: {
                ((FetchCallback)this.target).onFailure((ServiceJsonException)this.argument);
                return;
            }
            case 8: {
                ((FetchCallback)this.target).onResult((CommentList)this.argument);
                return;
            }
            case 7: {
                final DbTask dbTask = (DbTask)this.target;
                // Rooms are loaded inside this runnable. The result is handed to the listener
                // through a new kind 10 runnable on the task's result executor (the main thread),
                // not directly from here.
                dbTask.postToMain(new DispatchRunnable(10, (TaskListener)this.argument, dbTask.repository.loadRooms()));
                return;
            }
            case 6: {
                ((Callback)this.target).onResult((PageUpdate)this.argument);
                return;
            }
            case 5: {
                // Preferences are read inside this runnable. Success posts kind 6 with them, and a
                // RequestException posts a FailureRunnable; both go through postToWork. Other
                // exceptions propagate out of run().
                final Callback callback = (Callback)this.argument;
                final BaseDbTask baseDbTask = (BaseDbTask)this.target;
                try {
                    final DispatchRunnable dispatchRunnable = new DispatchRunnable(6, callback, ((ChatRepository2)baseDbTask.repository).getPreferences());
                    baseDbTask.postToWork(dispatchRunnable);
                }
                catch (RequestException argument) {
                    baseDbTask.postToWork(new FailureRunnable(callback, argument));
                }
                return;
            }
            case 4: {
                ((FeedResultCallback)this.target).onResult((ArrayList)this.argument);
                return;
            }
            case 3: {
                ((MessageEventListener)this.target).onResult((ArrayList)this.argument);
                return;
            }
            case 2: {
                ((CallbackRouter)this.target).onFailure((ServiceJsonException)this.argument);
                return;
            }
            case 1: {
                ((PageLoadCallback)this.target).onFailure((ServiceJsonException)this.argument);
                return;
            }
            case 0: {
                // Every listener receives the same callback in iteration order; the callback's
                // onResult3 picks its behaviour from each listener's kind.
                final Iterator iterator = ((PendingMessageSender)this.target).listeners.iterator();
                while (iterator.hasNext()) {
                    ((ResultCallback2)this.argument).onResult3((ChangeListener)iterator.next());
                }
                return;
            }
            case 21: {
                ((ResourcesCompat.FontCallback)this.target).onFontRetrieved((Typeface)this.argument);
                return;
            }
            case 22: {
                ((FragmentStrictMode.Policy)this.target).getListener$fragment_release().onViolation((Violation)this.argument);
                return;
            }
            case 23: {
                // A violation under a death penalty is logged with the fragment's name and rethrown.
                Log.e("FragmentStrictMode", "Policy violation with PENALTY_DEATH in " + (String)this.target, (Violation)this.argument);
                throw (Violation)this.argument;
            }
            // Kinds 24 to 28 and the default forward target and argument unchanged to library
            // static methods, with nothing done before or after.
            case 24: {
                APSNetworkManager.a((APSNetworkManager)this.target, (APSEvent)this.argument);
                return;
            }
            case 25: {
                AccessTokenManager.b((AccessTokenManager)this.target, (AccessToken.AccessTokenRefreshCallback)this.argument);
                return;
            }
            case 26: {
                FacebookSdk.i((Context)this.target, (String)this.argument);
                return;
            }
            case 27: {
                GraphRequest.Companion.b((ArrayList)this.target, (GraphRequestBatch)this.argument);
                return;
            }
            case 28: {
                ProgressOutputStream.a((GraphRequestBatch.OnProgressCallback)this.target, (ProgressOutputStream)this.argument);
                return;
            }
            default: {
                AppEventQueue.b((AccessTokenAppIdPair)this.target, (AppEvent)this.argument);
            }
        }
    }
}
