/*
 * Requests an Amazon DTB interstitial for slotId when an activity attaches, and shows it on finish
 * once interstitial is set. The load result goes to a PlaybackHost built with this instance and
 * selector 2. The activity is kept only as a weak reference, and start clears it; finish never
 * reads it.
 */
package ads.dtb;

import android.app.Activity;

import app.ads3.AdSettings;
import app.feedback.PlaybackHost;
import app.lifecycle2.LifecycleComponent;

import com.amazon.device.ads.DTBAdInterstitial;
import com.amazon.device.ads.DTBAdRequest;
import com.amazon.device.ads.DTBAdSize;

import java.lang.ref.WeakReference;

public final class DtbInterstitialAd extends LifecycleComponent {
    public WeakReference activityRef = new WeakReference(null);
    public final String appKey;
    public final String slotId;
    public DTBAdInterstitial interstitial;

    public DtbInterstitialAd(AdSettings settings, String appKey, String slotId) {
        super(settings);
        this.appKey = appKey;
        this.slotId = slotId;
    }

    @Override
    public final LifecycleComponent copy() {
        return new DtbInterstitialAd(owner, appKey, slotId);
    }

    @Override
    public final void start() {
        activityRef = new WeakReference(null);
    }

    @Override
    public final void attach(Activity activity) {
        activityRef = new WeakReference(activity);
        // Type 4 registers DTBAdNetwork.OTHER as the network.
        DtbRegistry.instance.initialize(activity, appKey, 4);
        DTBAdRequest request = new DTBAdRequest();
        request.setSizes(new DTBAdSize.DTBInterstitialAdSize(slotId));
        request.loadAd(new PlaybackHost(this, 2));
    }

    @Override
    public final void finish() {
        DTBAdInterstitial adInterstitial = interstitial;
        // Nothing is shown while no ad has been stored.
        if (adInterstitial != null) {
            adInterstitial.show();
        }
    }
}
