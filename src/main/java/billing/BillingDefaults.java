package billing;

/**
 * Default billing response code, read when BillingConstants is initialised: 0, the billing
 * library's "OK" response.
 */
public final class BillingDefaults {
    public static final int DEFAULT_CODE = 0;

    /**
     * Private constructor: this class only holds constants and is never instantiated.
     */
    private BillingDefaults() {
    }
}
