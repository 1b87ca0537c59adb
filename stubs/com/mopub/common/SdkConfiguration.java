// Stand-in for the MoPub SDK (not available here): SDK start-up settings.
package com.mopub.common;

public class SdkConfiguration {
}
