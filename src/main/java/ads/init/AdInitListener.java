/*
 * Forwards the ad SDK's initialization-complete callback to its AdManager as onCountChanged(-1),
 * and ignores the reported initialization status.
 */
package ads.init;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import app.ads3.AdManager;

public final class AdInitListener implements OnInitializationCompleteListener {
    public final AdManager target;

    public AdInitListener(AdManager target) {
        this.target = target;
    }

    @Override
    public final void onInitializationComplete(InitializationStatus initializationStatus) {
        target.onCountChanged(-1);
    }
}
