// Stand-in for Google Play Billing internals (not available here): billing is unavailable, so every response is BILLING_UNAVAILABLE (3).
package com.google.android.gms.internal.play_billing;

import android.content.Intent;
import android.util.Log;

public final class zze {
    /** Billing response code for "billing unavailable". */
    private static final int BILLING_UNAVAILABLE = 3;

    private zze() {
    }

    /** A billing response read from an activity result; its code is in field a. */
    public static final class Response {
        public final int a;

        Response(int code) {
            this.a = code;
        }
    }

    /** Reads the billing response of an activity result: always "unavailable", nothing is ever granted. */
    public static Response zzf(Intent data, String tag) {
        return new Response(BILLING_UNAVAILABLE);
    }

    /** Name of a billing response code, for logs. */
    public static String zzi(int responseCode) {
        switch (responseCode) {
            case -3: return "SERVICE_TIMEOUT";
            case -2: return "FEATURE_NOT_SUPPORTED";
            case -1: return "SERVICE_DISCONNECTED";
            case 0: return "OK";
            case 1: return "USER_CANCELED";
            case 2: return "SERVICE_UNAVAILABLE";
            case 3: return "BILLING_UNAVAILABLE";
            case 4: return "ITEM_UNAVAILABLE";
            case 5: return "DEVELOPER_ERROR";
            case 6: return "ERROR";
            case 7: return "ITEM_ALREADY_OWNED";
            case 8: return "ITEM_NOT_OWNED";
            case 12: return "NETWORK_ERROR";
            default: return "RESPONSE_CODE_UNSPECIFIED";
        }
    }

    /** Logs a billing warning. */
    public static void zzl(String tag, String message) {
        Log.w(tag, message);
    }
}
