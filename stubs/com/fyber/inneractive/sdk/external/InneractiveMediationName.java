// Stand-in for the Fyber Marketplace (Inneractive) SDK (not available here): mediation platform names.
package com.fyber.inneractive.sdk.external;

public enum InneractiveMediationName {
    MOPUB
}
