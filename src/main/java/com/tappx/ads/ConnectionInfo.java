/*
 * Takes a snapshot of the device's network and carrier state. ConnectionInfoProvider reads the
 * active network's type and subtype through ConnectivityManager, but only when
 * ACCESS_NETWORK_STATE is granted. It reads SIM and network operator codes, names and country
 * codes through TelephonyManager. The results are packed into an immutable ConnectionInfo. Any
 * value that cannot be read, or that reads as blank, ends up null, so consumers must treat every
 * field as optional.
 */
package com.tappx.ads;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

public final class ConnectionInfo {

    public static class ConnectionInfoProvider {

        /**
         * volatile so that the double-checked locking in getInstance publishes a fully constructed
         * provider to other threads.
         */
        private static volatile ConnectionInfoProvider instance;

        private final Context context;

        public ConnectionInfoProvider(final Context context) {
            this.context = context;
        }

        /**
         * The first caller's application context is kept for the life of the process, and contexts
         * passed later are ignored. Using the application context avoids holding on to an
         * Activity.
         */
        public static final ConnectionInfoProvider getInstance(final Context context) {
            if (instance == null) {
                synchronized (ConnectionInfoProvider.class) {
                    if (instance == null) {
                        instance = new ConnectionInfoProvider(context.getApplicationContext());
                    }
                }
            }
            return instance;
        }

        public ConnectionInfo getConnectionInfo() {

            // Both stay null without the permission or when there is no active network.
            String type = null;
            String subType = null;
            if (Permissions.hasPermission(context, "android.permission.ACCESS_NETWORK_STATE")) {
                final ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                final NetworkInfo networkInfo = manager.getActiveNetworkInfo();
                if (networkInfo != null) {
                    type = networkInfo.getTypeName();
                    subType = networkInfo.getSubtypeName();
                }
            }

            String simOperator = null;
            String simOperatorName = null;
            String simCountryCode = null;

            String operator = null;
            String operatorName = null;
            String networkCountryCode = null;

            // Telephony values are read whether or not the network permission is held. Each value
            // has its own guarded getter, so one failing lookup does not stop the others.
            final TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (telephonyManager != null) {
                simOperator = emptyToNull(getSimOperatorCode(telephonyManager));
                simOperatorName = emptyToNull(getSimOperatorName(telephonyManager));
                simCountryCode = emptyToNull(getSimCountryCode(telephonyManager));

                operator = emptyToNull(getOperatorCode(telephonyManager));
                operatorName = emptyToNull(getOperatorName(telephonyManager));
                networkCountryCode = emptyToNull(getNetworkCountryCode(telephonyManager));
            }

            return new ConnectionInfo(type, subType, simOperator, simOperatorName, simCountryCode, operator, operatorName, networkCountryCode);
        }

        /**
         * Any exception from the platform call becomes null instead of propagating. The five
         * getters below follow the same pattern for their own value.
         */
        private String getOperatorCode(final TelephonyManager telephonyManager) {
            try {
                return telephonyManager.getNetworkOperator();
            }
            catch (Exception exception) {
                return null;
            }
        }

        private String getOperatorName(final TelephonyManager telephonyManager) {
            try {
                return telephonyManager.getNetworkOperatorName();
            }
            catch (Exception exception) {
                return null;
            }
        }

        private String getSimCountryCode(final TelephonyManager telephonyManager) {
            try {
                return telephonyManager.getSimCountryIso();
            }
            catch (Exception exception) {
                return null;
            }
        }

        private String getSimOperatorCode(final TelephonyManager telephonyManager) {
            try {
                return telephonyManager.getSimOperator();
            }
            catch (Exception exception) {
                return null;
            }
        }

        private String getSimOperatorName(final TelephonyManager telephonyManager) {
            try {
                return telephonyManager.getSimOperatorName();
            }
            catch (Exception exception) {
                return null;
            }
        }

        private String getNetworkCountryCode(final TelephonyManager telephonyManager) {
            try {
                return telephonyManager.getNetworkCountryIso();
            }
            catch (Exception exception) {
                return null;
            }
        }

        /**
         * Keeps null and non-blank text and turns blank text into null. For example, null stays
         * null, "  " becomes null, and "abc" is returned unchanged.
         */
        private String emptyToNull(final String text) {
            return text == null || !text.trim().isEmpty() ? text : null;
        }
    }

    /**
     * All fields are public and final, fixed at construction, and any of them may be null.
     */
    public final String networkType;
    public final String networkSubtype;

    public final String simOperator;
    public final String simOperatorName;
    public final String simCountry;

    public final String operator;
    public final String operatorName;
    public final String networkCountry;

    /**
     * All eight parameters are Strings, so swapping two arguments still compiles; the order must
     * match the provider's call.
     */
    public ConnectionInfo(final String networkType, final String networkSubtype, final String simOperator, final String simOperatorName, final String simCountry, final String operator, final String operatorName, final String networkCountry) {
        this.networkType = networkType;
        this.networkSubtype = networkSubtype;

        this.simOperator = simOperator;
        this.simOperatorName = simOperatorName;
        this.simCountry = simCountry;

        this.operator = operator;
        this.operatorName = operatorName;
        this.networkCountry = networkCountry;
    }
}
