// Stand-in for Facebook Audience Network (not available here): an ad object.
package com.facebook.ads;

public interface Ad {
    void destroy();
}
