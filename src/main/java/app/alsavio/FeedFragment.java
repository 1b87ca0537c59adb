/*
 * Hosts the news feed screen. onCreate assembles a VoteController from shared executors and
 * preference-backed stores. The view callbacks bind the layout through a FeedViewHolder and give
 * each button a FeedClickListener, and the options menu opens an info dialog. Each resume starts a
 * load and registers the resume listener with the notification channel registry, and each pause
 * removes it, so it stays registered only between onResume and onPause.
 */
package app.alsavio;

import android.content.Context;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import core.ApiClientProvider;
import core.StringResolver;
import app.auth2.AccessTokenRequester;
import app.background.EntrySyncTask;
import app.background.MemeMakerLoadTask;
import app.background.CounterUpdateTask;
import app.background.TimestampSaveTask;
import app.base.BaseFragment;
import app.comments.CommentJsonParser;
import app.concurrent.MainThreadExecutor;
import app.media.MediaTaskHandler;
import app.notify.BaseAdapter2;
import app.notify.ChannelRegistry;
import app.notify.NotificationChannelCreator;
import app.settings3.Prefs;
import app.threading.MainLooperExecutor;
import app.usage.MemeIconUsageStore;
import app.vote.AgreementCallback;
import app.vote.VoteController;

import com.pelrano.memedroid.R;
import com.tonicartos.superslim.LayoutManager;

public class FeedFragment extends BaseFragment {
    /**
     * Installed as the adapter's click listener in onCreate.
     */
    public final AgreementCallback adapterCallback = new AgreementCallback(this, 2);
    public final NotificationAdapter adapter = new NotificationAdapter();
    /**
     * Created in onCreate and used by onResume and every FeedClickListener, so onCreate must run
     * before those.
     */
    public VoteController presenter;
    public final LifecycleListener resumeListener = new LifecycleListener(this);
    /**
     * Set in onCreateView and cleared in onDestroyView, so it is null whenever the fragment has no
     * view.
     */
    public FeedViewHolder viewHolder;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setHasOptionsMenu(true);
        FeedServiceLocator serviceLocator = FeedServiceLocator.getInstance(getActivity());
        // Calling getClass only forces a NullPointerException here if getInstance returned null.
        serviceLocator.getClass();
        MainThreadExecutor executor = ApiClientProvider.tracker;
        MainLooperExecutor mainLooperExecutor = ApiClientProvider.retryPolicy;
        Context appContext = serviceLocator.appContext;
        AccessTokenRequester createRequestContext = ApiClientProvider.createRequestContext(appContext);
        CommentJsonParser commentJsonParser = new CommentJsonParser();
        MediaTaskHandler mediaTaskHandler = new MediaTaskHandler(10, createRequestContext, commentJsonParser);
        MediaTaskHandler wrappedHandler = new MediaTaskHandler(mediaTaskHandler);
        // Every Prefs and MemeIconUsageStore below wraps the app's default SharedPreferences, so
        // the separate instances read and write the same stored values.
        Prefs prefs = new Prefs(PreferenceManager.getDefaultSharedPreferences(appContext));
        EntrySyncTask entrySyncTask = new EntrySyncTask(executor, mainLooperExecutor, wrappedHandler, prefs);
        MemeIconUsageStore memeIconUsageStore = new MemeIconUsageStore(PreferenceManager.getDefaultSharedPreferences(appContext));
        CounterUpdateTask memeMakerLoadTask = new CounterUpdateTask(executor, mainLooperExecutor, memeIconUsageStore);
        MemeIconUsageStore memeIconUsageStore2 = new MemeIconUsageStore(PreferenceManager.getDefaultSharedPreferences(appContext));
        MemeMakerLoadTask memeMakerTask = new MemeMakerLoadTask(executor, memeIconUsageStore2);
        Prefs prefs2 = new Prefs(PreferenceManager.getDefaultSharedPreferences(appContext));
        TimestampSaveTask timestampSaveTask = new TimestampSaveTask(executor, prefs2);
        StringResolver stringResolver = new StringResolver(appContext);
        // All four tasks share the tracker executor, and the first two also get the main-looper
        // executor.
        this.presenter = new VoteController(this, entrySyncTask, memeMakerLoadTask, memeMakerTask, timestampSaveTask, stringResolver);
        this.adapter.clickListener = this.adapterCallback;
    }

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        super.onCreateOptionsMenu(menu, menuInflater);
        // Adds the feed menu, which includes the info item handled in onOptionsItemSelected.
        menuInflater.inflate(R.menu.menu_news_feed, menu);
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(R.layout.fragment_news_feed, viewGroup, false);
        this.viewHolder = new FeedViewHolder(inflate);
        return inflate;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Dropping the holder lets the destroyed view hierarchy be released while the fragment
        // itself lives on. Any use of viewHolder after this point sees null.
        this.viewHolder = null;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        // Only the info item is handled here, and every other item goes to the superclass.
        if (menuItem.getItemId() != R.id.menu_info) {
            return super.onOptionsItemSelected(menuItem);
        }
        // The fixed tag lets a second tap find the dialog already showing and skip adding another
        // copy. True is returned either way to mark the item consumed.
        if (getFragmentManager().findFragmentByTag("JyH6h/KDgsDgnAhx-") == null) {
            new InfoDialogFragment().show(getFragmentManager(), "JyH6h/KDgsDgnAhx-");
        }
        return true;
    }

    @Override
    public final void onPause() {
        super.onPause();
        ChannelRegistry channelRegistry = BaseAdapter2.getInstance(getActivity());
        LifecycleListener lifecycleListener = this.resumeListener;
        NotificationChannelCreator notificationChannelCreator = (NotificationChannelCreator) channelRegistry;
        // Locking the collection itself serializes this removal with the add in onResume. The cast
        // requires the registry singleton to be a NotificationChannelCreator.
        synchronized (notificationChannelCreator.createdChannels) {
            notificationChannelCreator.createdChannels.remove(lifecycleListener);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Every resume starts a fresh load, including the first one after creation.
        this.presenter.beginLoad();
        ChannelRegistry channelRegistry = BaseAdapter2.getInstance(getActivity());
        LifecycleListener lifecycleListener = this.resumeListener;
        NotificationChannelCreator notificationChannelCreator = (NotificationChannelCreator) channelRegistry;
        // Added under the same lock as the removal in onPause.
        synchronized (notificationChannelCreator.createdChannels) {
            notificationChannelCreator.createdChannels.add(lifecycleListener);
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // The progress/error view stands in while the recycler has nothing to show, and its action
        // button reloads through listener code 0.
        this.viewHolder.emptyRecyclerView.setEmptyView(this.viewHolder.progressErrorView);
        this.viewHolder.emptyRecyclerView.setLayoutManager(new LayoutManager(view.getContext()));
        this.viewHolder.emptyRecyclerView.setAdapter(this.adapter);
        this.viewHolder.progressErrorView.setActionButtonOnClickListener(new FeedClickListener(this, 0));
        // Codes 1 to 5 map the five option views to the branches of FeedClickListener.onClick:
        // codes 1 to 4 toggle single content types and code 5 takes the default branch.
        this.viewHolder.firstOptionView.setOnClickListener(new FeedClickListener(this, 1));
        this.viewHolder.secondOptionView.setOnClickListener(new FeedClickListener(this, 2));
        this.viewHolder.thirdOptionView.setOnClickListener(new FeedClickListener(this, 3));
        this.viewHolder.fourthOptionView.setOnClickListener(new FeedClickListener(this, 4));
        this.viewHolder.fifthOptionView.setOnClickListener(new FeedClickListener(this, 5));
    }
}
