/*
 * Holds the shared success response code, set to zero in a static initializer.
 */
package billing;

public abstract class BillingConstants {

    public static final int RESPONSE_OK;

    static {
        RESPONSE_OK = 0;
        int defaultCode = BillingDefaults.DEFAULT_CODE;
    }
}
