package privacy;

import javax.inject.Provider;

import prefs.AppPreferences;

/**
 * Handles the answer of the privacy (ads consent) prompt: the choice is stored in the app's
 * preferences, then the observer's provider is asked again, which applies the stored choice
 * (e.g. re-initialises ads with or without personalisation).
 */
public final class PrivacyConsentHandler {

    /** Re-applies the consent when asked; provider.get() does the work. */
    public static final class Observer {
        /**
         * get() is called for its effect; whatever it returns is ignored.
         */
        public final Provider<?> provider;

        public Observer(Provider<?> provider) {
            this.provider = provider;
        }
    }

    /**
     * The choice must be stored before the provider is asked, because the provider applies the
     * stored choice.
     */
    public final AppPreferences.Settings store;
    public final Observer observer;

    public PrivacyConsentHandler(AppPreferences.Settings store, Observer observer) {
        this.store = store;
        this.observer = observer;
    }
}
