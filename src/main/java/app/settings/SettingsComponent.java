/*
 * Presenter for the settings screen that adds nothing to BaseGalleryPresenter: its single
 * constructor takes the twelve collaborators and passes them to the superclass in the same order.
 * SettingsFragment builds it from the app component and its screen module, then sets its view.
 */
package app.settings;

import app.analytics.AdAnalytics;
import app.ads2.ResponseUtils;
import app.gallery4.BaseGalleryPresenter;
import app.gallery4.MemCache;
import app.gallery4.PagedLoader;
import app.gallery4.PlayerHolder;
import app.listeners.ListenerRegistry;
import sync.SyncScheduler;
import app.display.RawDataProvider;
import app.results.ResultCache;
import core.StringResolver;
import app.inject.Provider2;

public final class SettingsComponent extends BaseGalleryPresenter {

    public SettingsComponent(PagedLoader loader,
                             ResponseUtils responseUtils,
                             StringResolver bluetoothProvider,
                             Provider2 factory,
                             PlayerHolder jobScheduler,
                             MemCache wifiProvider,
                             SyncScheduler analyticsEngine,
                             ListenerRegistry captchaProvider,
                             ResultCache analyticsTracker,
                             Provider2 renderResultFactory,
                             AdAnalytics settingsRepository,
                             RawDataProvider rawDataProvider) {
        // Arguments go through positionally; the two Provider2 parameters share a type, so
        // swapping factory and renderResultFactory would still compile but would wire them into
        // the wrong roles.
        super(loader, responseUtils, bluetoothProvider, factory, jobScheduler, wifiProvider, analyticsEngine, captchaProvider,
                analyticsTracker, renderResultFactory, settingsRepository, rawDataProvider);
    }
}
