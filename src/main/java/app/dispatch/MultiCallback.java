/*
 * Wraps one target and a kind so that one class can stand in for many app and library callback
 * interfaces. Each interface method casts the target to what it expects and forwards the
 * callback's input to it or to a static helper. Only handle, execute and then choose by this kind;
 * onResult3 chooses by the listener's kind. The constructor takes the target before the kind,
 * unlike the other dispatch classes, so callers must keep that order.
 */
package app.dispatch;

import app.callback3.ResultCallback2;
import app.chat.ChatSubscription;
import app.feed.FeedPresenter;
import app.feed.HistoryItem;
import app.feed4.PlaybackSession;
import app.model.RoomKey;
import app.push.PushRegistrationListener;
import app.push.RegistrationCallback;
import views.ViewStateCallback;

import android.content.ClipData;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.core.view.ContentInfoCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.inputmethod.InputConnectionCompat;
import androidx.core.view.inputmethod.InputContentInfoCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.facebook.appevents.internal.FileDownloadTask;
import com.facebook.appevents.ml.ModelManager;
import com.facebook.internal.ImageRequest;
import com.facebook.internal.ImageResponse;
import com.facebook.login.LoginClient;
import com.facebook.login.LoginFragment;
import com.facebook.login.widget.ProfilePictureView;
import com.google.android.datatransport.Transformer;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkInitializer;
import com.google.android.datatransport.runtime.scheduling.persistence.ClientHealthMetricsStore;
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.firebase.crashlytics.internal.CrashlyticsNativeComponentDeferredProxy;
import com.google.firebase.crashlytics.internal.CrashlyticsRemoteConfigListener;
import com.google.firebase.crashlytics.internal.RemoteConfigDeferredProxy;
import com.google.firebase.crashlytics.internal.common.SessionReportingCoordinator;
import com.google.firebase.crashlytics.internal.common.Utils;
import com.google.firebase.crashlytics.internal.concurrency.CrashlyticsWorker;
import com.google.firebase.inject.Deferred;
import com.google.firebase.inject.Provider;
import com.google.firebase.sessions.EventGDTLogger;
import com.google.firebase.sessions.SessionEvent;

import java.io.File;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CountDownLatch;

public final class MultiCallback implements ResultCallback2, RegistrationCallback, FileDownloadTask.Callback, ViewStateCallback, InputConnectionCompat.OnCommitContentListener, LoginClient.OnCompletedListener, ActivityResultCallback, ImageRequest.Callback, SynchronizationGuard.CriticalSection, Deferred.DeferredHandler, Continuation, Transformer, OnCompleteListener, SwipeRefreshLayout.OnRefreshListener {
    /**
     * The values checked never overlap between methods: 14 in handle, 10 to 12 in execute, 16 to
     * 18 in then. Any other value lands in that method's default.
     */
    public final int kind;
    public final Object target;

    public MultiCallback(final Object target, final int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object apply(final Object o) {
        // The incoming object must be a SessionEvent; the target must be an EventGDTLogger.
        return EventGDTLogger.a((EventGDTLogger)this.target, (SessionEvent)o);
    }

    @Override
    public final void onResult3(final ChangeListener listener) {
        // The target is a RoomKey. Kind 1 listeners drop the first extra history item for that
        // room, and the adapter is updated only when an item was removed.
        final RoomKey roomKey = (RoomKey)this.target;
        switch (listener.kind) {
            default: {
                break;
            }
            case 1: {
                final FeedPresenter feedPresenter = (FeedPresenter)listener.owner;
                final Iterator iterator = feedPresenter.extraItems.iterator();
                while (iterator.hasNext()) {
                    if (((HistoryItem)iterator.next()).id == roomKey.roomId) {
                        iterator.remove();
                        feedPresenter.updateAdapter();
                        return;
                    }
                }
                return;
            }
        }
    }

    @Override
    public final void onActivityResult(final Object o) {
        // The raw result is cast to ActivityResult and passed with the target to LoginFragment.z.
        LoginFragment.z(this.target, (ActivityResult)o);
    }

    @Override
    public final void onComplete(final File file) {
        ((ModelManager.TaskHandler.Companion)null).a((List)this.target, file);
    }

    @Override
    public final void onComplete(final Task task) {
        // A failed token task reports null instead of a token, so the listener must accept null;
        // success passes the result cast to String.
        if (task.isSuccessful()) {
            ((PushRegistrationListener)this.target).onTokenReceived((String)task.getResult());
        }
        else {
            ((PushRegistrationListener)this.target).onTokenReceived(null);
        }
    }

    @Override
    public final void onCompleted(final ImageResponse imageResponse) {
        ProfilePictureView.a((ProfilePictureView)this.target, imageResponse);
    }

    @Override
    public final void onCompleted(final LoginClient.Result result) {
        LoginFragment.A((LoginFragment)this.target, result);
    }

    @Override
    public final boolean onCommitContent(final InputContentInfoCompat inputContentInfoCompat, final int n, final Bundle bundle) {
        // Hands the committed content to the view's receive-content listener: read permission is
        // requested first when granted by the flag (API 25+), then the content is offered as a
        // clip from the input method; it counts as consumed when nothing of it is left.
        Bundle extras = bundle;
        // Below API 25, or without the grant flag, no permission is requested and the caller's
        // extras are used unchanged.
        if (Build.VERSION.SDK_INT >= 25 && (n & InputConnectionCompat.INPUT_CONTENT_GRANT_READ_URI_PERMISSION) != 0) {
            try {
                inputContentInfoCompat.requestPermission();
            } catch (Exception e) {
                // A failed permission request reports the content as not handled.
                return false;
            }
            // The caller's bundle is copied rather than modified when the input content info is
            // added.
            extras = bundle == null ? new Bundle() : new Bundle(bundle);
            extras.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", (Parcelable) inputContentInfoCompat.unwrap());
        }
        ClipData clip = new ClipData(inputContentInfoCompat.getDescription(), new ClipData.Item(inputContentInfoCompat.getContentUri()));
        ContentInfoCompat payload = new ContentInfoCompat.Builder(clip, ContentInfoCompat.SOURCE_INPUT_METHOD)
                .setLinkUri(inputContentInfoCompat.getLinkUri()).setExtras(extras).build();
        return ViewCompat.performReceiveContent((View)this.target, payload) == null;
    }

    @Override
    public final void onFinished() {
        ((ChatSubscription)this.target).started = false;
    }

    @Override
    public final void onRefresh() {
        ((PlaybackSession)this.target).presenter.config.restart();
    }

    @Override
    public final void handle(final Provider provider) {
        // Kind 14 routes the provider to the native component proxy; every other kind treats the
        // target as a remote config listener.
        switch (this.kind) {
            default: {
                RemoteConfigDeferredProxy.a((CrashlyticsRemoteConfigListener)this.target, provider);
                return;
            }
            case 14: {
                CrashlyticsNativeComponentDeferredProxy.b((CrashlyticsNativeComponentDeferredProxy)this.target, provider);
                return;
            }
        }
    }

    @Override
    public final Object execute() {
        // Kind 12 needs an Uploader, 11 a ClientHealthMetricsStore and 10 an EventStore; any other
        // kind needs a WorkInitializer.
        switch (this.kind) {
            case 12: {
                return Uploader.c((Uploader)this.target);
            }
            case 11: {
                return ((ClientHealthMetricsStore)this.target).loadClientMetrics();
            }
            case 10: {
                return ((EventStore)this.target).cleanUp();
            }
            default: {
                return WorkInitializer.a((WorkInitializer)this.target);
            }
        }
    }

    @Override
    public final Object then(final Task task) {
        // Kind 18 needs a Runnable target, 17 a CountDownLatch and 16 a
        // SessionReportingCoordinator; any other kind needs a SuccessContinuation.
        switch (this.kind) {
            default: {
                return CrashlyticsWorker.e((SuccessContinuation)this.target, task);
            }
            case 18: {
                return CrashlyticsWorker.d((Runnable)this.target, task);
            }
            case 17: {
                return Utils.a((CountDownLatch)this.target, task);
            }
            case 16: {
                return SessionReportingCoordinator.b((SessionReportingCoordinator)this.target, task);
            }
        }
    }
}
