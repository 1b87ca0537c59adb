/*
 * Screen for the user's own uploads awaiting moderation, built around an ItemQueue presenter.
 * onCreate builds the presenter and registers this fragment as its view, and also builds the feed
 * adapters from the app component. onCreateView inflates the layout and sets FLAG_SECURE.
 * onViewCreated then attaches the click listeners, hides the action buttons and starts loading.
 * setActionButtonsEnabled and showConfirmDialog are reached through presenter.view. The options
 * menu opens the info dialog or the profile of the first queued item.
 */
package app.uploads.ui;

import app.dispatch.ComponentFactory2;

import app.tasks.ModuleProvider;
import app.di3.SingleCheckProvider;
import app.inject.Provider2;

import app.comments3.ApiResponse;

import app.base.BaseFragment;

import app.di2.ServiceFactory;
import app.di2.AppComponent;

import app.di2.MessageDialogHelper;

import app.comments.ProviderSwitch;
import app.comments.SwitchingProvider;

import app.ads2.ResponseUtils;

import app.di4.ComponentProvider;

import app.task2.PageLoadTaskFactory;

import app.util2.AppHelper;

import app.ui2.PlaybackHostRegistry;

import app.feedback.PlaybackHost;

import app.profile.ProfileFragment;

import app.feed3.SettingsStore;

import app.feed4.AutoplayPolicy;
import app.feed4.DelegatingAdapter;
import app.feed4.FeedbackAdapter;
import app.feed4.VideoFeedAdapter;

import queue.ItemQueue;

import app.image.ImageLoader;

import app.storage.DataStore;
import app.videocache.CacheFactory;

import app.dialogs.ConfirmDialogFragment;

import items.AdTarget;

import com.pelrano.memedroid.R;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;

public class UploadedItemsFragment extends BaseFragment {

    /**
     * Created in onCreateView and cleared in onDestroyView. It also carries the context used for
     * the dialog strings.
     */
    public FeedbackViewHolder holder;
    public DelegatingAdapter feedController;
    public ItemQueue presenter;
    /**
     * Remembers the last enabled flag so onPrepareOptionsMenu can enable the profile item to
     * match.
     */
    public boolean actionsEnabled;
    /**
     * -1 means nothing is recorded. Otherwise it holds the FLAG_SECURE bit (8192 or 0) the window
     * had before onCreateView set it.
     */
    public int previousWindowFlags;

    public UploadedItemsFragment() {
        super();
        previousWindowFlags=-1;
    }

    /**
     * Empties the button container and hands any pending view back to the controller under type 0.
     * The reference is then cleared so the view is not recycled twice. holder must be non-null
     * here.
     */
    public final void removeFeedbackView() {
        holder.buttonContainer.removeAllViews();
        View pendingView =holder.pendingView;
        if (pendingView!= null) {
            feedController.recycleView(0, pendingView);
            holder.pendingView = null;
        }
    }

    public final void setActionButtonsEnabled(boolean enabled, boolean shareEnabled) {
        FeedbackViewHolder currentHolder=holder;
        if(currentHolder==null) {
            return;
        }
        currentHolder.saveButton.setClickable(enabled);
        // 4 is INVISIBLE and 0 is VISIBLE, so hidden buttons keep their layout space. Save and
        // dismiss follow enabled, and share follows shareEnabled.
        holder.saveButton.setVisibility((!enabled ? 4 : 0));
        holder.dismissButton.setClickable(enabled);
        holder.dismissButton.setVisibility((!enabled ? 4 : 0));
        holder.shareButton.setClickable(shareEnabled);
        holder.shareButton.setVisibility((!shareEnabled ? 4 : 0));
        actionsEnabled = enabled;
        // Invalidating the menu makes onPrepareOptionsMenu run again with the new actionsEnabled.
        this.invalidateMenu();
    }

    public final void showConfirmDialog(boolean shouldCancel) {
        // The tag lookup stops a second dialog from stacking on one already shown. Without a
        // holder there is no context for the strings, so nothing opens.
        if (holder != null && this.getFragmentManager().findFragmentByTag("OkUJ8J7ghfEccHy") == null) {
            ConfirmDialogFragment confirmDialogFragment = new ConfirmDialogFragment();
            Context context = holder.context;
            Bundle bundle = new Bundle();
            bundle.putString("ufHMgiJXiZXrVJhXAno4", context.getString(R.string.moderation_info_title));
            bundle.putString("OrfZjSu91PbtUVfm249G", context.getString(R.string.dialog_button_close));
            bundle.putInt("ujqTn9XBC2cboo4uQbFy", R.layout.dialog_uploads_info);
            // onViewCreated passes true here and the stop menu item passes false.
            bundle.putBoolean("AkIjBrgYh2vxs", shouldCancel);
            confirmDialogFragment.setArguments(bundle);
            confirmDialogFragment.show(this.getFragmentManager(), "OkUJ8J7ghfEccHy");
        }
     }
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter comes from a single-check wrapped provider chain built by hand from the
        // component, and get() is called on it once.
        AppComponent component = this.getAppComponent();
        component.getClass();
        MessageDialogHelper navigator = this.getNavigator();
        ResponseUtils responseUtils =new ResponseUtils(0);
        SingleCheckProvider.wrap(new ProviderSwitch(navigator, 7));
        ComponentProvider dataStore = new ComponentProvider(component, 4);
        SwitchingProvider apiProvider = new SwitchingProvider(component, 28);
        ComponentProvider sessionManager = new ComponentProvider(component, 2);
        ComponentProvider storageManager = new ComponentProvider(component, 1);
        SwitchingProvider feedParser = new SwitchingProvider(component, 29);
        app.di.SwitchingProvider factorProvider= new app.di.SwitchingProvider(feedParser, 6);
        ServiceFactory factory = new ServiceFactory(factorProvider, 7);
        ModuleProvider pageLoader = new ModuleProvider(storageManager, factory, 6);
        Provider2 scopedPageLoader = SingleCheckProvider.wrap(new ModuleProvider(responseUtils, pageLoader, 17));
        ModuleProvider sessionLoader = new ModuleProvider(sessionManager, scopedPageLoader, 5);
        Provider2 scopedSessionLoader = SingleCheckProvider.wrap(new ModuleProvider(responseUtils, sessionLoader, 16));
        PageLoadTaskFactory firstTaskFactory = new PageLoadTaskFactory(dataStore, apiProvider, scopedSessionLoader, 0);
        PageLoadTaskFactory secondTaskFactory = new PageLoadTaskFactory(dataStore, apiProvider, scopedSessionLoader, 1);
        ComponentProvider itemQueue = new ComponentProvider(component, 3);
        ComponentProvider idStore = new ComponentProvider(component, 0);
        ComponentFactory2 manual = new ComponentFactory2(firstTaskFactory, secondTaskFactory, itemQueue, idStore, 1);
        presenter=(ItemQueue) SingleCheckProvider.wrap(new ModuleProvider(responseUtils, manual, 15)).get();
        ImageLoader imageLoader = component.getHttpClientProvider();
        AppHelper.requireNonNull(imageLoader, "Cannot return null from a non-@Nullable component method");
        FeedbackAdapter feedbackAdapter = new FeedbackAdapter(imageLoader);
        imageLoader = component.getHttpClientProvider();
        AppHelper.requireNonNull(imageLoader, "Cannot return null from a non-@Nullable component method");
        DataStore store = component.getDataStore();
        AppHelper.requireNonNull(store, "Cannot return null from a non-@Nullable component method");
        AutoplayPolicy autoplayPolicy = (AutoplayPolicy) component.draftStore.get();
        AppHelper.requireNonNull(autoplayPolicy, "Cannot return null from a non-@Nullable component method");
        // The data store is cast to CacheFactory, so the component's DataStore must also be a
        // CacheFactory.
        VideoFeedAdapter videoAdapter = new VideoFeedAdapter(imageLoader, (CacheFactory) store, autoplayPolicy, new SettingsStore(component.getSharedPreferences()));
        feedController = new DelegatingAdapter(feedbackAdapter, videoAdapter);
        // This must run before onViewCreated, which calls presenter.view directly.
        this.presenter.view = this;
        this.setHasOptionsMenu(true);
    }

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_uploaded_items, menu);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // turn on FLAG_SECURE, remembering whether it was already set
        previousWindowFlags = this.getActivity().getWindow().getAttributes().flags & 8192;
        this.getActivity().getWindow().setFlags(8192, 8192);
        View fragmentView = inflater.inflate(R.layout.fragment_uploaded_items, container, false);
        holder = new FeedbackViewHolder(fragmentView);
        // textPresenter wraps the title view and is rebuilt with each new holder.
        holder.textPresenter = new ApiResponse(holder.titleView);
        return fragmentView;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Once this is null, setActionButtonsEnabled and showConfirmDialog do nothing until a new
        // view is created.
        holder = null;
        // The flag is cleared only if this fragment turned it on (recorded 0), and a window
        // already secure stays secure. A recorded 8192 remains until the next onCreateView
        // overwrites it.
        if (previousWindowFlags == 0) {
            this.getActivity().getWindow().clearFlags(8192);
            previousWindowFlags = -1;
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == R.id.menu_stop) {
            // The stop item opens the same info dialog with false as its boolean argument.
            presenter.view.showConfirmDialog(false);
            return true;
        }
        else if (menuItem.getItemId() == R.id.menu_view_profile) {
            ItemQueue queue = presenter;
            ArrayList<AdTarget> items = queue.items;
            if (!(items.isEmpty())) {
                Fragment fragment = queue.view;
                // The profile shown is for the first queued item's id. Nothing opens while the
                // list is empty, yet the item still counts as handled.
                long item = items.get(0).id;
                // The tag check keeps a second profile dialog from opening over one already shown.
                if(fragment.getFragmentManager().findFragmentByTag("Ki9:lfBj5hfbUdmn2Xf") == null) {
                    PlaybackHost playbackHost = PlaybackHostRegistry.host;
                    FragmentManager fragmentManager = fragment.getFragmentManager();
                    // getClass throws if PlaybackHostRegistry.host is null, before anything is
                    // shown.
                    playbackHost.getClass();
                    ProfileFragment profileFragment = new ProfileFragment();
                    Bundle bundle = new Bundle();
                    bundle.putLong("IkYnhnIK9/3_:gs", item);
                    profileFragment.setArguments(bundle);
                    profileFragment.show(fragmentManager, "Ki9:lfBj5hfbUdmn2Xf");
                }
            }
            return true;
        }
        else return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Forwards the pause to the delegating adapter, and onResume forwards the resume the same
        // way.
        feedController.onPause();
    }

    @Override
    public final void onPrepareOptionsMenu(Menu menu) {
        MenuItem menuItem = menu.findItem(R.id.menu_view_profile);
        if (menuItem != null) {
            // Uses the flag stored by setActionButtonsEnabled, so the profile item is enabled only
            // while the save and dismiss buttons are.
            menuItem.setEnabled(actionsEnabled);
        }

        super.onPrepareOptionsMenu(menu);
    }

    @Override
    public final void onResume() {
        super.onResume();
        setTitleRes(R.string.drawer_moderate);
        feedController.onResume();
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Codes match ActionClickListener: 0 reloads from the gallery's button, 1 is save, 2 is
        // dismiss and 3 is share.
        holder.galleryView.setActionButtonOnClickListener(new ActionClickListener(this, 0));
        holder.saveButton.setOnClickListener(new ActionClickListener(this, 1));
        holder.dismissButton.setOnClickListener(new ActionClickListener(this, 2));
        holder.shareButton.setOnClickListener(new ActionClickListener(this, 3));
        ItemQueue presenter = this.presenter;
        // The buttons start hidden and unclickable until the presenter enables them. load runs for
        // every new view, not only on first creation.
        presenter.view.setActionButtonsEnabled(false, false);
        presenter.load();
        // The info dialog opens on its own only on a fresh start, not after state restore, and
        // only while the stored preference is true or absent (default true).
        if (savedInstanceState == null && presenter.resources.prefs.getBoolean("up_MamirZHG8NO2EUZteieV", true)) {
            presenter.view.showConfirmDialog(true);
        }
    }
}
