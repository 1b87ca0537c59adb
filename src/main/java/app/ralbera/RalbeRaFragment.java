/*
 * Screen built on the input fragment that binds a search-bar keyboard and an empty-text view from
 * the ignored-users layout, and creates its feed presenter from the application's dependency
 * component. createPresenter also reads the screen's argument into query, sets it on the presenter
 * as its account name and stores the presenter as loader. The options menu later passes query on
 * to RalbeRaActivity. Showing or hiding content enables or disables the keyboard and rebuilds the
 * options menu, and refresh state appears as the keyboard's loading status.
 */
package app.ralbera;

import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import app.http.Callback;
import app.chat2.ChatRepository2;
import app.comments3.ApiResponse;
import app.concurrent.MainThreadExecutor;
import app.di2.AppComponent;
import app.di2.DependencyHolder;
import app.dispatch.BaseDbTask;
import app.dispatch.MessageDispatcher;
import app.dispatch.PendingMessageSender;
import app.feed.ContentViewHolder;
import app.feed.FeedPresenter;
import app.feed.InputFragment;
import app.feed.ResultDispatcher;
import app.file.FileOrStreamDecoder;
import app.settings.CallbackRouter;
import app.sync.ActiveSessionCheck;
import app.threading.PostingExecutor;
import com.pelrano.memedroid.RalbeRaActivity;
import com.pelrano.memedroid.R;
import com.pelrano.memedroid.views.widgets.EmoticonKeyboard;
import mvp.ViewBinder;

public class RalbeRaFragment extends InputFragment
{

    /**
     * Handed to the keyboard in onViewCreated; the Callback is built around this fragment.
     */
    public final Callback keyboardListener = new Callback(this, 4);

    @Override
    public final int getLayoutId()
    {
        return R.layout.feed_fragment_ignored_users;
    }

    /**
     * Static, so bindViewHolder and newViewHolder build holders the same way. The search input is
     * the keyboard's own edit text, so the layout must contain the search bar view because its
     * edit text is read at once.
     */
    public static IgnoredUserViewHolder createViewHolder(View view)
    {
        IgnoredUserViewHolder holder = new IgnoredUserViewHolder(view);
        holder.keyboard = view.findViewById(R.id.feed_fragment_ignored_users_search_bar);
        holder.searchInput = holder.keyboard.getEditText();
        TextView emptyView = view.findViewById(R.id.feed_fragment_ignored_users_empty_text);
        holder.emptyView2 = new ApiResponse(emptyView);
        return holder;
    }

    @Override
    public final ViewBinder bindViewHolder(View view)
    {
        return createViewHolder(view);
    }

    @Override
    public final void setContentVisible(boolean contentVisible)
    {
        super.setContentVisible(contentVisible);
        Activity activity = getActivity();
        if (activity != null)
        {
            // Asks the activity to rebuild the options menu, which runs onCreateOptionsMenu again
            // and re-evaluates the manage item.
            activity.invalidateOptionsMenu();
        }
        final IgnoredUserViewHolder holder = (IgnoredUserViewHolder) contentHolder;
        // The holder is null until the view is bound, so a call before then only updates the base
        // class and the menu.
        if (holder != null)
        {
            holder.keyboard.setEnabled(contentVisible);
        }
    }

    @Override
    public final void setRefreshEnabled(boolean enable)
    {
        // Ignored before the view holder exists; otherwise the keyboard shows its loading
        // indicator while refresh is enabled.
        IgnoredUserViewHolder holder = (IgnoredUserViewHolder) contentHolder;
        if (holder == null)
        {
            return;
        }
        holder.keyboard.setLoadingStatus(enable);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Without this, onCreateOptionsMenu and onOptionsItemSelected are not called for this
        // fragment.
        setHasOptionsMenu(true);
    }

    /**
     * The room's presenter, built from the app component: messages are loaded through the chat
     * repository on the component's task executors and sent through its pending message sender;
     * the room's user is the one the screen was opened with.
     */
    @Override
    public final FeedPresenter createPresenter()
    {
        AppComponent component = ((DependencyHolder) requireContext().getApplicationContext()).getDependency();
        MainThreadExecutor workExecutor = component.getDatabaseProvider();
        PostingExecutor resultExecutor = component.getSqlCache();
        ChatRepository2 repository = component.getLocaleRepository();
        PendingMessageSender sender = component.getInterceptorChain();
        ActiveSessionCheck sessionCheck = (ActiveSessionCheck) component.backoffProvider.get();
        FeedPresenter presenter = new FeedPresenter(
                new MessageDispatcher(workExecutor, resultExecutor, repository, sender, new FileOrStreamDecoder(9)),
                new BaseDbTask(workExecutor, resultExecutor, repository),
                new BaseDbTask(workExecutor, resultExecutor, repository),
                new BaseDbTask(workExecutor, resultExecutor, repository),
                new BaseDbTask(workExecutor, resultExecutor, repository),
                component.getBluetoothProvider(),
                sender,
                new ResultDispatcher(),
                // Only its target, the session check, is read (who wrote a message).
                new CallbackRouter(sessionCheck, 0),
                new FileOrStreamDecoder(9),
                sessionCheck,
                component.getSchemaReader());
        // getArguments must be non-null here, so the fragment has to be created with arguments.
        // The same string is kept in query for the manage menu item.
        query = getArguments().getString("rxzkXypSswvqlXsQ6kC5");
        presenter.accountName = query;
        loader = presenter;
        return presenter;
    }

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater)
    {
        super.onCreateOptionsMenu(menu, menuInflater);

        menuInflater.inflate(R.menu.ignored_users_menu, menu);

        MenuItem menuItem = menu.findItem(R.id.ignored_users_menu_manage);
        // The item is enabled only while the inherited loading flag is true; setContentVisible
        // triggers the rebuild that checks it again.
        menuItem.setEnabled(loading);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item)
    {
        switch (item.getItemId())
        {
            // Opens RalbeRaActivity with the same query. The item counts as handled even when the
            // fragment is detached and nothing starts.
            case R.id.ignored_users_menu_manage:
            {
                FragmentActivity activity = getActivity();
                if (activity != null)
                {
                    RalbeRaActivity.start(activity, query);
                }
                return true;
            }
            default:
            {
                return super.onOptionsItemSelected(item);
            }
        }
    }

    /**
     * The send button keeps the enabled state set in onViewCreated, because this override never
     * changes it.
     */
    @Override
    public final void updateSubmitEnabled()
    {
        // do nothing
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState)
    {
        // contentHolder is cast and used right after this base call without a null check, so it
        // must already be bound by then.
        super.onViewCreated(view, savedInstanceState);

        ((IgnoredUserViewHolder) contentHolder).keyboard.setEmoticonKeyboardListener(keyboardListener);
        ((IgnoredUserViewHolder) contentHolder).keyboard.setSendButtonEnabled(true);
    }

    /**
     * Builds the same holder as bindViewHolder, so either path fills the keyboard and empty-view
     * fields.
     */
    @Override
    public final ContentViewHolder newViewHolder(View view)
    {
        return createViewHolder(view);
    }
}
