package ads;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import advertising.AdsSetup;

/**
 * Marks the ads setup ready when the mobile ads SDK has finished initializing.
 */
public final class AdsInitializer implements OnInitializationCompleteListener {
    public final AdsSetup setup;

    public AdsInitializer(AdsSetup setup) {
        this.setup = setup;
    }

    @Override
    public void onInitializationComplete(InitializationStatus status) {
        this.setup.setStatus(AdsSetup.READY);
    }
}
