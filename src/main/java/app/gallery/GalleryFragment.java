/*
 * Shows a user's uploads as a grid, paging in more items as the user scrolls. onCreate pulls
 * dependencies from the app component, builds the PagedLoader and FeedAdapter, and links the
 * loader back to this fragment. onCreateView binds the list and feedback views into a type-0
 * GalleryViews. onViewCreated sizes the grid, attaches the adapter and scroll listener, and starts
 * the first load. GridScrollListener and the adapter's click path both reach back through
 * presenter and views, so these fields must stay set while the view exists.
 */
package app.gallery;

import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.checks.Checks;
import app.ads2.ResponseUtils;
import app.concurrent.MainThreadExecutor;
import app.base.BaseFragment;
import crop.MultiListener;
import app.list.GridSpacingDecoration;
import app.di2.AppComponent;
import app.di2.MessageDialogHelper;
import core.ActionHandler;
import core.StringResolver;
import app.image.ImageLoader;
import app.init.Initializer;
import app.threading.PostingExecutor;
import app.gallery4.MemCache;
import app.comments.ProviderSwitch;
import app.query.QueryTask;
import app.utils.Units;

import com.pelrano.memedroid.views.widgets.BackgroundFeedbackView;
import com.pelrano.memedroid.views.widgets.EmptyRecyclerView;
import com.pelrano.memedroid.R;

public class GalleryFragment extends BaseFragment {
    /**
     * Also read by ClickActionListener to find the loaded items and the shared MemCache.
     */
    public PagedLoader presenter;
    public FeedAdapter adapter;
    public GalleryViews views;
    public String contentId;
    /**
     * Given to the adapter as its clickHandler. Its target is this fragment, which
     * ClickActionListener case 0 casts back.
     */
    public final ActionHandler dataObserver = new ActionHandler(this, 5);

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppComponent appComponent = getAppComponent();
        MessageDialogHelper injector = getNavigator();
        // Runs before any dependency is read from the component.
        Initializer.ensure(new ProviderSwitch(injector, 7));
        MainThreadExecutor apiClient = appComponent.getDatabaseProvider();
        // Each provider result is checked right away, so a missing binding fails here rather than
        // on first use.
        Checks.checkNotNull(apiClient, "Cannot return null from a non-@Nullable component method");
        PostingExecutor requestQueue = appComponent.getSqlCache();
        Checks.checkNotNull(requestQueue, "Cannot return null from a non-@Nullable component method");
        UserUploadsFetcher itemMapper = (UserUploadsFetcher) appComponent.badgeRepository.get();
        Checks.checkNotNull(itemMapper, "Cannot return null from a non-@Nullable component method");
        QueryTask queryTask = new QueryTask(apiClient, requestQueue, itemMapper);
        ResponseUtils responseUtils = new ResponseUtils(0);
        StringResolver stringResolver = appComponent.getBluetoothProvider();
        Checks.checkNotNull(stringResolver, "Cannot return null from a non-@Nullable component method");
        MemCache memCache = appComponent.getWifiProvider();
        Checks.checkNotNull(memCache, "Cannot return null from a non-@Nullable component method");
        this.presenter = new PagedLoader(queryTask, responseUtils, stringResolver, memCache);
        ImageLoader imageLoader = appComponent.getHttpClientProvider();
        Checks.checkNotNull(imageLoader, "Cannot return null from a non-@Nullable component method");
        this.adapter = new FeedAdapter(imageLoader);
        // A missing string argument leaves contentId null, and that null is also handed to the
        // loader as nextUrl. getArguments() itself must not be null.
        String contentId = this.contentId = getArguments().getString("Oki(j7H&h98JgCbG");
        PagedLoader pagedLoader = this.presenter;
        pagedLoader.nextUrl = contentId;
        // The loader keeps this fragment so results and item clicks can reach the view.
        pagedLoader.viewHolder = this;
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        View view = layoutInflater.inflate(R.layout.fragment_gallery, viewGroup, false);
        this.views = new GalleryViews(0, view);
        return view;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        ((EmptyRecyclerView) this.views.mainView).clearOnScrollListeners();
        ((EmptyRecyclerView) this.views.mainView).setAdapter(null);
        this.views = null;
    }

    @Override
    public final void onViewCreated(View galleryView, Bundle bundle) {
        super.onViewCreated(galleryView, bundle);
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        display.getMetrics(displayMetrics);
        float density = getResources().getDisplayMetrics().density;
        // Both operands are ints, so the division truncates before Math.round sees it. For
        // example, a 1080 px screen with a 320 px column width gives 3 columns.
        int columnsCount = Math.round(displayMetrics.widthPixels / getResources().getDimensionPixelSize(R.dimen.gallery_column_width));
        GalleryViews galleryViews = this.views;
        Context context = galleryViews.context;
        // The layout manager is kept in views.extra so GridScrollListener can read the first
        // visible position.
        galleryViews.extra = new GridLayoutManager(context, columnsCount);
        ((EmptyRecyclerView) this.views.mainView).setLayoutManager((GridLayoutManager) this.views.extra);
        ((EmptyRecyclerView) this.views.mainView).setEmptyView((BackgroundFeedbackView) this.views.secondaryView);
        RecyclerView gridRecyclerView = (EmptyRecyclerView) this.views.mainView;
        int itemSpacing = Units.dpToPx(getActivity(), 5.0f);
        GridSpacingDecoration spacingDecoration = new GridSpacingDecoration();
        // The spacing decoration must use the same span count as the layout manager, or gaps land
        // on the wrong columns.
        spacingDecoration.spanCount = columnsCount;
        spacingDecoration.spacing = itemSpacing;
        spacingDecoration.includeEdge = true;
        gridRecyclerView.addItemDecoration(spacingDecoration);
        ((EmptyRecyclerView) this.views.mainView).setAdapter(this.adapter);
        ((BackgroundFeedbackView) this.views.secondaryView).showProgress();
        ((EmptyRecyclerView) this.views.mainView).addOnScrollListener(new GridScrollListener(this));
        ((BackgroundFeedbackView) this.views.secondaryView).setActionButtonOnClickListener(new MultiListener(this, 1));
        this.presenter.loadNextPage();
        // The click handler is attached only after the first page is requested.
        this.adapter.clickHandler = this.dataObserver;
    }
}
