/*
 * A gallery presenter for one tag's feed. It passes all its collaborators unchanged to
 * BaseGalleryPresenter and overrides only getDelay. TagItemsFragment builds it with a kind 0
 * TagItemsLoader and then sets its view to the fragment.
 */
package app.tagfeed;

import app.inject.Provider2;

import app.ads2.ResponseUtils;
import app.analytics.AdAnalytics;
import app.gallery4.BaseGalleryPresenter;
import app.gallery4.MemCache;
import app.gallery4.PagedLoader;
import app.gallery4.PlayerHolder;
import app.listeners.ListenerRegistry;

import app.display.RawDataProvider;

import app.results.ResultCache;

import core.StringResolver;

import java.util.concurrent.TimeUnit;

import sync.SyncScheduler;

/**
 * Presenter for the tag feed; its delay is one hour.
 */

public final class TagItemsDataSource extends BaseGalleryPresenter {

    /**
     * 3600000 ms, computed once when the class loads.
     */
    public static final long ONE_HOUR_MILLIS = TimeUnit.HOURS.toMillis(1);

    /**
     * The parameter order must match the base constructor exactly, because several arguments share
     * the type Provider2 and would still compile if swapped.
     */
    public TagItemsDataSource(PagedLoader loader,
                              ResponseUtils itemConverter,
                              StringResolver resolver,
                              Provider2 componentFactory,
                              PlayerHolder playerHolder,
                              MemCache memCache,
                              SyncScheduler syncScheduler,
                              ListenerRegistry listener,
                              ResultCache resultCache,
                              Provider2 providerFactory,
                              AdAnalytics analyticsManager,
                              RawDataProvider rawDataProvider) {
        super(loader, itemConverter, resolver, componentFactory,
                playerHolder, memCache, syncScheduler, listener, resultCache, providerFactory,
                analyticsManager, rawDataProvider);
    }

    @Override
    public final long getDelay() {
        // Returns the same 3600000 ms on every call, independent of the tag or any state.
        return ONE_HOUR_MILLIS;
    }
}
