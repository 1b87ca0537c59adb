/*
 * Sets up the shared gallery presenter for random items. It only fixes the delay that getDelay
 * reports to one hour, and it passes all twelve collaborators unchanged to BaseGalleryPresenter.
 */
package app.random;

import java.util.concurrent.TimeUnit;

import app.inject.Provider2;

import app.results.ResultCache;

import app.display.RawDataProvider;

import core.StringResolver;

import app.ads2.ResponseUtils;
import app.analytics.AdAnalytics;
import app.gallery4.BaseGalleryPresenter;
import app.gallery4.MemCache;
import app.gallery4.PagedLoader;
import app.gallery4.PlayerHolder;
import app.listeners.ListenerRegistry;

import sync.SyncScheduler;

/**
 * A BaseGalleryPresenter subclass with a 1-hour cache duration, used for random items.
 */
public final class HourlyRandomItemsCache extends BaseGalleryPresenter {

    /**
     * One hour in milliseconds: TimeUnit.HOURS.toMillis(1) gives 3,600,000. The field is public
     * and static, so other code can read the same interval without an instance.
     */
    public static final long cacheTtl = TimeUnit.HOURS.toMillis(1);

    @Override
    public final long getDelay() {
        return cacheTtl;
    }

    public HourlyRandomItemsCache(
            PagedLoader loader,
            ResponseUtils utils,
            StringResolver stringResolver,
            Provider2 componentFactory,
            PlayerHolder playerHolder,
            MemCache memCache,
            SyncScheduler syncScheduler,
            ListenerRegistry listenerRegistry,
            ResultCache resultCache,
            Provider2 providerFactory,
            AdAnalytics adAnalytics,
            RawDataProvider rawDataProvider
    ) {
        // The argument order must match the superclass constructor exactly. Two parameters share
        // the Provider2 type, so swapping them would still compile.
        super(loader, utils, stringResolver, componentFactory, playerHolder, memCache, syncScheduler,
                listenerRegistry, resultCache, providerFactory, adAnalytics, rawDataProvider);
    }
}
