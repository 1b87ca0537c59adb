/*
 * Favorites screen showing entries in a multi-select grid. onCreate builds the presenter and the
 * adapter from the app component and points the presenter back at this fragment. onCreateView
 * wraps the inflated layout in a binding. onViewCreated then attaches the adapter, the choice
 * listener, the empty view and the click handlers, registers the presenter's refresh action and
 * asks for a refresh. onDestroy removes that refresh action under the registry's lock.
 * onViewCreated relies on onCreate having set adapter and presenter, and anything reading binding
 * must run between onCreateView and onDestroyView.
 */
package app.favorites;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pelrano.memedroid.views.widgets.BackgroundFeedbackView;

import feedback.ActionRunner;
import feedback.AuthInterceptor;
import app.base.BaseFragment;
import app.di3.CachedProvider;
import app.ui.ClickHandler;
import app.ui.ItemClickListener;
import app.checks.Checks;
import app.di2.MessageDialogHelper;
import app.di2.AppComponent;
import crop.MultiListener;
import factories.ActivityComponentFactory;
import factories.AppComponentFactory;
import app.gallery.GalleryViews;
import app.image.ImageLoader;
import app.listeners.ListenerRegistry;
import loading.RequestCoordinator;
import modules.FavoritePresenterModule;
import app.callback.ResultCallback2;
import app.value.ValueProvider;
import com.pelrano.memedroid.R;

public class FavoritesFragment extends BaseFragment {

    /**
     * Created once per fragment and set as the gallery adapter's loader in onViewCreated.
     */
    @NonNull
    public final MultiListener retryCallback = new MultiListener(this, 15);

    /**
     * Built in onCreate, so it outlives view recreation and is reattached to each new grid.
     */
    public FavoritesAdapter adapter;

    /**
     * Non-null only between onCreateView and onDestroyView; GridChoiceListener reads it during
     * selection.
     */
    public GalleryViews binding;

    public AuthInterceptor presenter;

    @Override
    public final void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);

        final AppComponent appComponent = getAppComponent();
        final MessageDialogHelper activityComponent = getNavigator();
        final FavoritePresenterModule module = new FavoritePresenterModule(0);
        CachedProvider.of(new ActivityComponentFactory(activityComponent, 7));
        final AppComponentFactory appComponentFactory = new AppComponentFactory(appComponent, 27);
        final components.ComponentProvider componentProvider = new components.ComponentProvider(appComponentFactory, 4);
        final ValueProvider presenterProvider = CachedProvider.of(new components.ComponentProvider(module, componentProvider, 3));
        final ImageLoader imageLoader = appComponent.getHttpClientProvider();
        // Fails at once here instead of failing later inside the adapter.
        Checks.checkNotNull(imageLoader, "Cannot return null from a non-@Nullable component method");
        final RequestCoordinator requestCoordinator = (RequestCoordinator) appComponent.gameListProvider.get();
        Checks.checkNotNull(requestCoordinator, "Cannot return null from a non-@Nullable component method");
        adapter = new FavoritesAdapter(new app.favorites.GalleryAdapter(imageLoader, requestCoordinator));
        this.presenter = (AuthInterceptor) ((CachedProvider) presenterProvider).get();
        // GridChoiceListener reaches the fragment manager through presenter.view, so this
        // back-link must be set.
        this.presenter.view = this;
    }

    @Nullable
    @Override
    public final View onCreateView(final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable final Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.fragment_favorites, container, false);
        // mainView is used as the GridView and secondaryView as its feedback empty view.
        binding = new GalleryViews(2, rootView);

        rootView.setBackgroundColor(Color.WHITE);

        return rootView;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        final AuthInterceptor currentPresenter = presenter;
        final ListenerRegistry registry = currentPresenter.host.notifier;
        final ActionRunner callback = currentPresenter.refreshAction;
        // Locks the listener collection itself while removing the refresh action added in
        // onViewCreated.
        synchronized (registry.listeners) {
            registry.listeners.remove(callback);
        }
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Drops the view references so the destroyed view is not retained.
        binding = null;
    }

    @Override
    public final void onResume() {
        super.onResume();
        setTitleRes(R.string.drawer_favorites);
    }

    @Override
    public final void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((GridView) binding.mainView).setAdapter(adapter);
        ((GridView) binding.mainView).setChoiceMode(GridView.CHOICE_MODE_MULTIPLE_MODAL);
        final GalleryViews views = binding;
        final GridChoiceListener choiceListener = new GridChoiceListener(this);
        // Keeps the choice listener on the binding alongside the views it drives.
        views.extra = choiceListener;
        ((GridView) views.mainView).setMultiChoiceModeListener(choiceListener);
        ((GridView) binding.mainView).setEmptyView((BackgroundFeedbackView) binding.secondaryView);
        ((GridView) binding.mainView).setOnItemClickListener(new ItemClickListener(this, 2));
        // Sets the loader on the shared gallery model.
        adapter.model.loader = retryCallback;
        final AuthInterceptor currentPresenter = presenter;
        currentPresenter.host.notifier.addListener(currentPresenter.refreshAction);
        // Loading is switched on before the refresh request.
        currentPresenter.setLoading(true);
        final ResultCallback2 pageCallback = currentPresenter.rebuildAction;
        currentPresenter.host.requestRefresh(false, pageCallback);
        ((BackgroundFeedbackView) binding.secondaryView).setActionButtonOnClickListener(new ClickHandler(this, 14));
    }
}
