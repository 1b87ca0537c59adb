/*
 * Bundles a kind code, a target and an argument into one object that can serve as any of several
 * callback interfaces, so one instance can be handed wherever a future resolver, result callback,
 * download callback, shake listener or critical section is expected. Each callback method casts
 * target and argument to the types it needs and forwards them. Only execute() branches on this
 * object's kind; onResult3 branches on the listener's kind instead. The casts are unchecked, so
 * the object must be built with types that match the callback it will be used as, or the call
 * throws ClassCastException.
 */
package app.dispatch;

import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.privacysandbox.ads.adservices.java.internal.CoroutineAdapterKt;

import app.callback3.ResultCallback2;
import app.chat.conversation.CommentListPresenter;
import app.coroutine.CoroutineBlock;
import app.error.ServiceException;
import app.error.ServiceJsonException;
import app.feed.ContentViewHolder;
import app.feed.FeedPresenter;
import app.feed.FeedView;
import app.feed.InputFragment;
import app.file.FileOrStreamDecoder;
import app.ralbera.IgnoredUserViewHolder;
import app.ralbera.RalbeRaFragment;
import app.model.CommentList;
import app.model.RoomKey;
import core.StringResolver;
import mvp.ViewBinder;

import com.facebook.appevents.codeless.CodelessManager;
import com.facebook.appevents.codeless.ViewIndexingTrigger;
import com.facebook.appevents.internal.FileDownloadTask;
import com.facebook.appevents.ml.Model;
import com.facebook.appevents.ml.ModelManager;
import com.facebook.internal.FetchedAppSettings;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;

import java.io.File;
import java.util.HashMap;
import com.pelrano.memedroid.R;

public final class BoundTask implements ResultCallback2, TaskListener, FileDownloadTask.Callback, CallbackToFutureAdapter.Resolver, ViewIndexingTrigger.OnShakeListener, SynchronizationGuard.CriticalSection {
    /**
     * Selects the branch of execute(): 5 takes the Iterable path, and any other value takes the
     * HashMap path. The other callback methods ignore it.
     */
    public final int kind;
    /**
     * Receiver of the forwarded call; its required type depends on which interface method is
     * invoked.
     */
    public final Object target;
    /**
     * Second value passed along with the target: the service error in onResult3, and the follow-up
     * action in onResult.
     */
    public final Object argument;

    public BoundTask(final int kind, final Object target, final Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final Object attachCompleter(final CallbackToFutureAdapter.Completer completer) {
        // The target must be a CoroutineBlock; it goes with the argument and the completer to
        // CoroutineAdapterKt.a, and whatever that returns becomes the resolver's result.
        return CoroutineAdapterKt.a((CoroutineBlock)this.target, this.argument, completer);
    }

    @Override
    public final void onResult3(final ChangeListener listener) {
        // Only listeners of kind 1, which own a FeedPresenter, react; every other kind falls into
        // the empty default and does nothing.
        switch (listener.kind) {
            default: {
                break;
            }
            case 1: {
                final FeedPresenter feedPresenter = (FeedPresenter)listener.owner;
                final RoomKey roomKey = (RoomKey)this.target;
                // Errors for a room whose user name differs, ignoring case, from the presenter's
                // account are dropped, so a fanned-out error reaches only the matching presenter.
                if (!feedPresenter.accountName.equalsIgnoreCase(roomKey.userName)) {
                    return;
                }
                // The argument must be a ServiceJsonException. Codes are tested in the order 7012,
                // 7013, 70001, 70002, and the first match shows its message and returns.
                final ServiceException ex = (ServiceJsonException)this.argument;
                final FileOrStreamDecoder settings = feedPresenter.settings;
                // getClass() only forces a NullPointerException when settings is null; its result
                // is unused. The same check is repeated before the 7013 test.
                settings.getClass();
                if (ex.hasErrorCode(7012)) {
                    // The presenter's view is cast to RalbeRaFragment here and to
                    // InputFragment below. The view must be of the type that the matching code's
                    // branch expects.
                    final IgnoredUserViewHolder viewHolder = (IgnoredUserViewHolder) ((RalbeRaFragment)feedPresenter.view).viewHolder;
                    // A null view holder skips the message instead of failing.
                    if (viewHolder != null) {
                        viewHolder.emptyView2.showMessage(viewHolder.root.getContext().getString(R.string.ignored_users_empty));
                    }
                    return;
                }
                settings.getClass();
                if (ex.hasErrorCode(7013)) {
                    final IgnoredUserViewHolder viewHolder2 = (IgnoredUserViewHolder) ((RalbeRaFragment)feedPresenter.view).viewHolder;
                    if (viewHolder2 != null) {
                        viewHolder2.emptyView2.showMessage(viewHolder2.root.getContext().getString(R.string.ignored_users_error_not_allowed));
                    }
                    return;
                }
                // 70001 and 70002 show a toast; the content holder is used only to get a Context
                // for formatting the string.
                if (ex.hasErrorCode(70001)) {
                    final InputFragment searchFragment = (InputFragment)feedPresenter.view;
                    final ViewBinder binder = searchFragment.contentHolder;
                    if (binder != null) {
                        // The room's user is the single format argument of the string.
                        searchFragment.showToast(((ContentViewHolder)binder).root.getContext().getString(R.string.chat_error_followed_only, new Object[] { searchFragment.query }));
                    }
                    return;
                }
                if (ex.hasErrorCode(70002)) {
                    final InputFragment searchFragment2 = (InputFragment)feedPresenter.view;
                    final ViewBinder binder2 = searchFragment2.contentHolder;
                    if (binder2 != null) {
                        searchFragment2.showToast(((ContentViewHolder)binder2).root.getContext().getString(R.string.chat_error_no_messages, new Object[] { searchFragment2.query }));
                    }
                    return;
                }
                // Any other code falls back to the formatter, which turns the raw error code into
                // text; the view must be an InputFragment here too.
                final FeedView feedView = feedPresenter.view;
                final StringResolver messageFormatter = feedPresenter.messageFormatter;
                messageFormatter.getClass();
                ((InputFragment)feedView).showToast(messageFormatter.loadString(ex.errorCode));
            }
        }
    }

    @Override
    public final Object execute() {
        switch (this.kind) {
            case 5: {
                // Any kind other than 5, including unset values, requires a HashMap argument.
                return Uploader.e((Uploader)this.target, (Iterable)this.argument);
            }
            default: {
                return Uploader.h((Uploader)this.target, (HashMap)this.argument);
            }
        }
    }

    @Override
    public final void onComplete(final File file) {
        ((ModelManager.TaskHandler.Companion)null).b((ModelManager.TaskHandler)this.target, (Model)this.argument, file);
    }

    @Override
    public final void onResult(final Object o) {
        ((CommentListPresenter)this.target).mergeComments((CommentList)o);
        ((ScheduledAction)this.argument).run();
    }

    @Override
    public final void onShake() {
        // Forwards the fetched settings in target and the string in argument to CodelessManager.b.
        CodelessManager.b((FetchedAppSettings)this.target, (String)this.argument);
    }
}
