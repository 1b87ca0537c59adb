// Stand-in for the Facebook SDK (not available here): shake trigger of codeless indexing; never fires.
package com.facebook.appevents.codeless;

public final class ViewIndexingTrigger {
    public interface OnShakeListener {
        void onShake();
    }
}
