/*
 * Chooses an interstitial ad component once, in its constructor, and shows it on request. The
 * component comes from the interstitial section of the loaded ad configuration, trying the default
 * entry and then the def entry. It falls back to an ActivityPagerHost over two AdUnitProviders
 * when there is no configuration or neither entry yields a source. show gives the component the
 * deferred-show callback. It then attaches the component to the activity, or notifies the callback
 * at once if the component is already attached.
 */
package app.interstitial;

import ads.config.AdConfigLoader;
import app.ads3.AdConfigPair;
import app.ads3.AdManager;
import app.ads3.AdSettings;
import app.ads3.AdSourceParser;
import app.ads3.AdUnitProvider;
import app.analytics.AdAnalytics;
import app.core.AppCoordinator;
import app.lifecycle2.ComponentListener;
import app.lifecycle2.LifecycleComponent;
import app.pager.ActivityPagerHost;
import app.vote.AgreementCallback;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public final class InterstitialPresenter {
   public static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());
   public final Activity activity;
   public final AgreementCallback deferredShow;
   public final AppCoordinator dispatcher;
   public final LifecycleComponent interstitial;
   public final AdAnalytics analytics;
   /**
    * Starts at 1; show sets it to 2 and does nothing while it is 2 or 3.
    */
   public int state = 1;
   public String statusMessage = "none";

   public InterstitialPresenter(Activity activity, AdManager adManager, AppCoordinator dispatcher, AdAnalytics analytics) {
      this.deferredShow = new AgreementCallback(this, 24);
      this.activity = activity;
      AdConfigPair sourcesConfig = adManager.sourcesConfig;
      JSONObject config = (JSONObject)((AdConfigLoader)sourcesConfig.provider.get()).loadAdConfig().data;
      AdSettings settings = adManager.sources;
      LifecycleComponent component;
      if(config == null) {
         ArrayList units = new ArrayList<>();
         units.add(new AdUnitProvider(adManager, 5));
         units.add(new AdUnitProvider(adManager, 6));
         component = new ActivityPagerHost(settings, units);
      } else {
         AdSourceParser parser = sourcesConfig.parser;
         try {
            // getJSONObject throws when the interstitial key is missing, and the catch then leads
            // to the same fallback as a missing configuration.
            JSONObject interstitialConfig = config.getJSONObject("interstitial");
            component = parser.parseMediationSource(interstitialConfig.optJSONObject("default"));
            if(component == null) {
               component = parser.parseMediationSource(interstitialConfig.optJSONObject("def"));
            }
         } catch (JSONException e) {
            component = null;
         }

         if(component == null) {
            ArrayList units = new ArrayList<>();
            units.add(new AdUnitProvider(adManager, 5));
            units.add(new AdUnitProvider(adManager, 6));
            component = new ActivityPagerHost(settings, units);
         }
      }

      this.interstitial = component;
      this.dispatcher = dispatcher;
      this.analytics = analytics;
   }

   public final void show(boolean autoShow) {
      int state = this.state;
      if(state != 2 && state != 3) {
         this.state = 2;
         LifecycleComponent interstitial = this.interstitial;
         interstitial.started = autoShow;
         ComponentListener listener = this.deferredShow;
         interstitial.pauseFlag.callback = listener;
         // An attached component gets the callback at once with state 2; otherwise it is attached
         // first, with stopped cleared.
         if(interstitial.attached) {
            listener.onStateChanged(interstitial, 2);
         } else {
            interstitial.attached = true;
            interstitial.stopped = false;
            interstitial.attach(this.activity);
         }
      }
   }
}
