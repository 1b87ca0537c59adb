/*
 * Navigation drawer panel: it inflates view_drawer, fills its RecyclerView with a DrawerAdapter,
 * and turns clicks on four registered views into selectSection calls, which queue a
 * NotificationTask for a changed item and close the drawer. Outside the layout editor the
 * constructor also subscribes accountListener to a DrawerVisibilityController, sets the chat badge
 * from it, starts an AccountInfoLoadTask, and builds an AppCoordinator holding a FeedSyncTask.
 * Attaching runs that sync task and detaching unsubscribes the listener. This class never assigns
 * drawerLayout or drawerToggle, so both must be non-null before updateDrawerState, selectSection
 * or onConfigurationChanged run.
 */
package com.pelrano.memedroid.views.widgets;

import task.BackgroundTask;
import app.auth2.AccessTokenRequester;
import app.background.FeedSyncTask;
import app.http.Callback;
import app.comments3.CommentViewHolders;
import app.concurrent.AppExecutors;
import app.concurrent.MainThreadExecutor;
import app.core.AppCoordinator;
import app.dispatch.DrawerVisibilityController;
import app.dispatch.MultiCallback;
import app.drawer.DrawerAdapter;
import app.drawer.DrawerItem;
import app.drawer.DrawerItemType;
import app.alsavio.SettingsCache;
import app.media.MediaTaskHandler;
import app.notification2.NotificationTask;
import app.settings3.Prefs;
import app.requests.RequestOptions;
import core.ActionHandler;
import core.ApiClientProvider;
import app.sync.SyncCallback;
import app.threading.MainLooperExecutor;
import app.usage.MemeIconUsageStore;
import app.ui.controls.AccountListener;
import views.DrawerToggleListener;
import views.AccountInfoLoadTask;
import views.MenuItemsListener;
import app.di2.AppComponent;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.pelrano.memedroid.R;

import java.util.concurrent.ThreadPoolExecutor;

public class AppDrawerView extends LinearLayout implements View.OnClickListener {
    public static final int DEFAULT_STATE = 0;
    public AppCoordinator navigationController;
    public DrawerLayout drawerLayout;
    public DrawerToggleListener drawerToggle;
    /**
     * With the drawer disabled, setBackButtonEnabled always stores true, whatever it is passed.
     */
    public boolean drawerEnabled = true;
    public boolean backButtonEnabled = false;
    public final CommentViewHolders views;
    public final AccountListener accountListener;
    public DrawerItem currentItem;
    /**
     * Set only by selectSection when the chosen item differs from currentItem; this class stores
     * it but does not run it.
     */
    public NotificationTask pendingAction;
    public MenuItemsListener menuItemsListener;
    public DrawerAdapter adapter;
    public DrawerVisibilityController accountManager;

    public AppDrawerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // multiCallback goes to the DrawerAdapter; callback becomes the coordinator's primary slot
        // further down.
        MultiCallback multiCallback = new MultiCallback(this, 4);
        Callback callback = new Callback(this, 26);
        accountListener = new AccountListener(this);
        LayoutInflater.from(getContext()).inflate(R.layout.view_drawer, this, true);
        views = new CommentViewHolders(1, this);
        // In the layout editor preview only the inflated layout is shown; no adapter, listeners or
        // background work are set up, so adapter, accountManager and navigationController stay
        // null.
        if (!isInEditMode()) {
            RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getContext());
            ((RecyclerView) views.firstMenuItem).setLayoutManager(layoutManager);
            adapter = new DrawerAdapter(getContext(), multiCallback);
            ((RecyclerView) views.firstMenuItem).setAdapter(adapter);
            androidx.recyclerview.widget.RecyclerView.ItemAnimator itemAnimator = ((RecyclerView) views.firstMenuItem).getItemAnimator();
            // Turning off change animations makes rows that are redrawn by notifyDataSetChanged or
            // notifySectionChanged update in place, without the default cross-fade.
            if (itemAnimator instanceof SimpleItemAnimator) {
                SimpleItemAnimator simpleItemAnimator = (SimpleItemAnimator) itemAnimator;
                simpleItemAnimator.setSupportsChangeAnimations(false);
            }
            ((View) views.recyclerView).setOnClickListener(this);
            views.loadingView.setOnClickListener(this);
            views.feedbackView.setOnClickListener(this);
            views.contentView.setOnClickListener(this);

            accountManager = ((AppComponent) ActionHandler.getInstance(getContext()).target).getSchemaReader();
            // Subscribing and then calling updateRegistration is mirrored in onDetachedFromWindow,
            // which removes the listener and calls updateRegistration again.
            accountManager.observers.add(accountListener);
            accountManager.updateRegistration();
            // The chat section's badge starts from the controller's current drawerOpen value.
            setChatSectionVisible(accountManager.drawerOpen);
            BackgroundTask taskRunner = new AccountInfoLoadTask(this);
            taskRunner.execute((ThreadPoolExecutor) AppExecutors.executors.primary, new Void[0]);
            SettingsCache cache = SettingsCache.getInstance(getContext());
            MainThreadExecutor networkTracker = ApiClientProvider.tracker;
            MainLooperExecutor scheduledExecutorService = ApiClientProvider.retryPolicy;
            Context appContext = cache.appContext;
            AccessTokenRequester requestContext = ApiClientProvider.createRequestContext(appContext);
            MediaTaskHandler taskHandler = new MediaTaskHandler(10, requestContext, new RequestOptions());
            MediaTaskHandler mediaTaskHandler = new MediaTaskHandler(taskHandler);
            // Prefs and MemeIconUsageStore both read the default SharedPreferences of the context
            // held by SettingsCache.
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(appContext);
            Prefs prefs = new Prefs(preferences);
            SharedPreferences preferences2 = PreferenceManager.getDefaultSharedPreferences(appContext);
            MemeIconUsageStore store = new MemeIconUsageStore(preferences2);
            FeedSyncTask syncTask = new FeedSyncTask(networkTracker, scheduledExecutorService, mediaTaskHandler, prefs, store);
            // onAttachedToWindow casts secondary back to FeedSyncTask and tertiary to
            // SyncCallback, so these slots must keep those types.
            AppCoordinator coordinator = new AppCoordinator();
            coordinator.tertiary = new SyncCallback(coordinator, 4);
            coordinator.primary = callback;
            coordinator.secondary = syncTask;
            navigationController = coordinator;
            ((TextView) views.titleView).setVisibility(GONE);
            ((TextView) views.titleView).setText(null);
        }
    }

    public void setBackButtonEnabled(boolean backButtonEnabled) {
        // Example: drawerEnabled false and setBackButtonEnabled(false) stores true; with
        // drawerEnabled true the argument is stored as given. A later setDrawerEnabled(true) does
        // not reset the stored value.
        this.backButtonEnabled = drawerEnabled ? backButtonEnabled : true;
        updateDrawerState();
    }

    public final void selectSection(DrawerItem item) {
        // Choosing the item that is already current queues nothing, yet the drawer still closes;
        // when currentItem is null the equals contract makes the item count as changed.
        if (!item.equals(currentItem)) {
            pendingAction = new NotificationTask(11, this, item);
        }
        // Passing this view closes the drawer that this panel forms inside drawerLayout.
        drawerLayout.closeDrawer(this);
    }

    public final void setChatSectionVisible(boolean visible) {
        DrawerItem item = DrawerItem.CHAT;
        if (visible) {
            // notifyDataSetChanged runs only when add or remove reports a change, so repeated
            // calls with the same visibility do not redraw the list.
            if (adapter.badgedSections.add(DrawerAdapter.toSection(item))) {
                adapter.notifyDataSetChanged();
            }
        } else {
            if (adapter.badgedSections.remove(DrawerAdapter.toSection(item))) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    public final void updateDrawerState() {
        // Uses DrawerLayout's LOCK_MODE_UNLOCKED (0) when enabled and LOCK_MODE_LOCKED_CLOSED (1)
        // when disabled, so a disabled drawer can't be opened by swiping.
        drawerLayout.setDrawerLockMode(drawerEnabled ? 0 : 1);
        // The drawer indicator shows only for an enabled drawer with no back button: enabled true
        // with back false gives true, and every other pair gives false.
        boolean enableArrow = drawerEnabled && !backButtonEnabled;
        drawerToggle.setDrawerIndicatorEnabled(enableArrow);
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The owner is rebound and the count requested on every attach, because the view can be
        // attached more than once.
        FeedSyncTask syncTask = (FeedSyncTask) navigationController.secondary;
        syncTask.owner = (SyncCallback) navigationController.tertiary;
        // The task is run on the executor held in its appContext field.
        syncTask.appContext.execute(syncTask);
    }

    @Override
    public final void onClick(final View v) {
        // Only the four ids below trigger a selection; clicks from any other view are ignored.
        final int id = v.getId();
        switch (id) {
            case R.id.view_context_menu_header_account_name: {
                selectSection(DrawerItem.MY_ACCOUNT);
            }
            break;
            case R.id.drawer_find_user: {
                selectSection(DrawerItem.FIND_USER);
            }
            break;
            case R.id.drawer_upload: {
                selectSection(DrawerItem.UPLOAD);
            }
            break;
            case R.id.drawer_notifications: {
                selectSection(DrawerItem.NOTIFICATIONS);
            }
        }
    }

    public void setCurrentItem(DrawerItem item) {
        currentItem = item;
        DrawerItemType previousType = adapter.selectedSection;
        // selectedSection is overwritten inside the condition, so the comparison is between the
        // old and the new section. From SECTION_TOP to a section B, only those two are refreshed;
        // from A to B, with neither on top, A, B and SECTION_TOP all are; the same section
        // refreshes nothing, though currentItem is still updated.
        if (previousType != (adapter.selectedSection = DrawerAdapter.toSection(item))) {
            adapter.notifySectionChanged(previousType);
            adapter.notifySectionChanged(adapter.selectedSection);
            // the top section is redrawn as well when neither selection was on it
            DrawerItemType sectionTop = DrawerItemType.SECTION_TOP;
            if (previousType != sectionTop && adapter.selectedSection != sectionTop) {
                adapter.notifySectionChanged(sectionTop);
            }
        }
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        // The toggle receives the new configuration so it can update its indicator.
        drawerToggle.onConfigurationChanged(newConfig);
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        DrawerVisibilityController manager = this.accountManager;
        // Undoes the subscription made in the constructor.
        manager.observers.remove(accountListener);
        manager.updateRegistration();
    }

    public void setDrawerEnabled(boolean drawerEnabled) {
        this.drawerEnabled = drawerEnabled;
        updateDrawerState();
    }

    public void setMenuItemsListener(MenuItemsListener listener) {
        menuItemsListener = listener;
    }
}
