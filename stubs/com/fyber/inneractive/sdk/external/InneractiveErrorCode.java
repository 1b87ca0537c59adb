// Stand-in for the Fyber Marketplace (Inneractive) SDK (not available here): request error codes.
package com.fyber.inneractive.sdk.external;

public enum InneractiveErrorCode {
    NO_FILL
}
