/*
 * Holds a billing response code and a debug message in public mutable fields, and toString builds
 * its text from both.
 */
package billing;

import com.google.android.gms.internal.play_billing.zze;

public final class BillingResult {
    public int responseCode;
    public String debugMessage;

    @Override
    public final String toString() {
        return androidx.exifinterface.media.a_2.q("Response Code: ", zze.zzi(this.responseCode), ", Debug Message: ", this.debugMessage);
    }
}
