/*
 * Gives app-wide access to the ad configuration and builds the view for an ad slot. getInstance
 * returns one shared instance, taken from the App component the first time under a class lock.
 * loadAdUnit loads the config through the pair's factory and asks the parser for source "9" in the
 * "mrect" section. When the payload is null or the parser returns null, it falls back to the
 * built-in units of AdUnitProvider kind 0. onCountChanged keeps a running count and reads a
 * preference when it reaches zero.
 */
package app.ads3;

import app.adconfig.AdConfigResponse;

import app.inject.Provider2;

import ads.config.AdConfigLoader;

import android.content.Context;

import app.ui4.ViewController;

import com.pelrano.memedroid.framework.App;

import prefs.AppPreferences;

import app.values.ValueFactory;

import org.json.JSONObject;

import sync.TaskProvider;

/**
 * Singleton giving access to the ad configuration and building ad units.
 */

public final class AdManager {

    /**
     * Assigned only inside getInstance; it is read once without the lock and then again under the
     * class lock before being set.
     */
    public static AdManager instance;
    public final AdConfigPair sourcesConfig;
    public final Provider2 prefsProvider;
    public final Context context;
    public final AdSettings sources;
    public final ValueFactory settingsProvider;
    public final TaskProvider httpClient;
    /**
     * Starts at Integer.MAX_VALUE, so the zero check in onCountChanged passes only after deltas
     * summing to -2147483647, for example a single call with that value.
     */
    public int refCount = Integer.MAX_VALUE;

    public AdManager(Context context, ValueFactory settingsProvider, TaskProvider runnableProvider, AdConfigPair loaderPair, Provider2 prefsProvider, AdSettings sources) {
        this.context = context.getApplicationContext();
        this.settingsProvider = settingsProvider;
        this.httpClient = runnableProvider;
        this.sourcesConfig = loaderPair;
        this.prefsProvider = prefsProvider;
        this.sources = sources;
    }

    /**
     * The second null check inside the synchronized block stops two threads that both saw null
     * from each assigning an instance. The context's application object is cast to App, so any
     * other Application subclass throws ClassCastException.
     */
    public static AdManager getInstance(Context context) {
        AdManager ProviderFactory = instance;
        if (ProviderFactory == null) {
            synchronized (AdManager.class) {
                ProviderFactory = instance;
                if (ProviderFactory == null) {
                    instance = ((App)context.getApplicationContext()).appComponent.getCallbackRegistry();
                    ProviderFactory = instance;
                }
            }
        }
        return ProviderFactory;
    }

    public final AdConfigResponse getSettings() {
        AdConfigLoader AdConfigLoader = (AdConfigLoader) settingsProvider.get();
        return AdConfigLoader.loadAdConfig();
    }

    public final ViewController loadAdUnit() {
        // Kind 0 builds an auto-switching host over the built-in Amazon and AdMob mrect units; it
        // is created up front but get is called only on a fallback path.
        AdUnitProvider ProviderFactory = new AdUnitProvider(this, 0);
        AdConfigPair loaderPair = sourcesConfig;
        AdConfigLoader loader = (AdConfigLoader) loaderPair.provider.get();
        AdConfigResponse settings = loader.loadAdConfig();
        // The payload is cast to JSONObject, so a payload of another type throws
        // ClassCastException, while a null payload takes the fallback branch.
        JSONObject json = (JSONObject) settings.payload;
        ViewController result;
        if(json == null) {
            result = (ViewController) ProviderFactory.get();
        } else {
            // The size code 3 makes parseSlot read the "mrect" section and try key "9", then
            // "def". A missing section, an unknown type or a JSON error all give null, which again
            // selects the fallback.
            result = loaderPair.parser.parseSlot(json, "9", 3);
            if(result == null) {
                result = (ViewController) ProviderFactory.get();
            }
        }
        return result;
    }

    public final void onCountChanged(int delta) {
        refCount += delta;
        // Only an exact zero triggers the read; a running total that passes zero without landing
        // on it does not.
        if (refCount == 0) {
            AppPreferences appComponent = (AppPreferences) prefsProvider.get();
            // The stored value is read but not used.
            appComponent.settings.preferences.getInt("ppce_eqFTefrxebyfLmHADSIclrSZrlDNPcIdHPWQSFIz", 0);
        }
    }
}
