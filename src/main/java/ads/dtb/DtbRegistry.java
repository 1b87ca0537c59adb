/*
 * Holds one process-wide registry that sets up the Amazon DTB SDK on first use and records which
 * network the ads are served through. The static block stores an empty HashSet in the inherited
 * view field and sets loaded to false. The first initialize call registers the app key, allows
 * MRAID 1.0 to 3.0 under a custom policy and then empties that set. Network types 1 to 4 map to
 * MAX, AdMob, ironSource and OTHER, and any other value leaves the network info unchanged.
 */
package ads.dtb;

import android.content.Context;

import com.amazon.device.ads.AdRegistration;
import com.amazon.device.ads.DTBAdNetwork;
import com.amazon.device.ads.DTBAdNetworkInfo;
import com.amazon.device.ads.MRAIDPolicy;

import java.util.HashSet;
import java.util.Iterator;

import mvp.BasePresenter;

public final class DtbRegistry extends BasePresenter {
    public static final DtbRegistry instance;
    static {
        DtbRegistry registry = new DtbRegistry();
        registry.view = new HashSet();
        registry.loaded = false;
        instance = registry;
    }

    public final void initialize(Context context, String appKey, int networkType) {
        // The SDK is set up only once; the network info is updated on every call
        if (!loaded) {
            // loaded is set before the SDK calls, so an exception further down still prevents a
            // second setup attempt.
            loaded = true;
            AdRegistration.getInstance(appKey, context);
            AdRegistration.setMRAIDSupportedVersions(new String[]{"1.0", "2.0", "3.0"});
            AdRegistration.setMRAIDPolicy(MRAIDPolicy.CUSTOM);
            // The inherited view field holds the set of pending slots and is cast back to HashSet
            // here.
            HashSet pendingSlots = (HashSet) view;
            Iterator it = pendingSlots.iterator();
            if (it.hasNext()) {
                // Queued entries are not supported here
                it.next();
                throw new ClassCastException();
            }
            pendingSlots.clear();
        }
        if (networkType == 1) {
            AdRegistration.setAdNetworkInfo(new DTBAdNetworkInfo(DTBAdNetwork.MAX));
            return;
        }
        if (networkType == 2) {
            AdRegistration.setAdNetworkInfo(new DTBAdNetworkInfo(DTBAdNetwork.ADMOB));
            return;
        }
        if (networkType == 3) {
            AdRegistration.setAdNetworkInfo(new DTBAdNetworkInfo(DTBAdNetwork.IRON_SOURCE));
            return;
        }
        if (networkType == 4) {
            AdRegistration.setAdNetworkInfo(new DTBAdNetworkInfo(DTBAdNetwork.OTHER));
        }
    }
}
