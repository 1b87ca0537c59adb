/*
 * Makes MoPub use wait for SDK initialization through one shared instance. initialize starts the
 * SDK only from NOT_INIT. addCallback runs a callback at once when the state is DONE and otherwise
 * queues it. When the SDK listener fires, the state becomes DONE and each queued callback runs
 * once before the queue is cleared.
 */
package com.zalvarex.mediation.networks.mopub;

import android.content.Context;

import com.mopub.common.MoPub;
import com.mopub.common.SdkConfiguration;
import com.mopub.common.SdkInitializationListener;

import java.util.HashSet;
import java.util.Set;

/**
 * Class that assures that the Mopub internal SDK is properly initialized before it may be used.
 */
public class MopubInitializationHelper {

    public interface InitializationCallback {
        void onReady();
    }

    enum InitStatus {
        NOT_INIT, // initial state
        IN_PROGRESS,
        DONE
    }

    private static MopubInitializationHelper instance = new MopubInitializationHelper();

    public static MopubInitializationHelper getInstance() {
        return instance;
    }


    private InitStatus initStatus = InitStatus.NOT_INIT;
    /**
     * A HashSet, so adding the same callback object twice before initialization finishes queues it
     * once.
     */
    private final Set<InitializationCallback> pendingCallbacks = new HashSet<>();

    private SdkInitializationListener sdkListener = new SdkInitializationListener() {
        @Override
        public void onInitializationFinished() {
            onSdkInitialized();
        }
    };

    public void initialize(final Context context, final SdkConfiguration sdkConfiguration) {
        // Later calls, including those made while initialization is in progress, return without
        // doing anything.
        if (initStatus != InitStatus.NOT_INIT) {
            return;
        }
        initStatus = InitStatus.IN_PROGRESS;
        MoPub.initializeSdk(context, sdkConfiguration, sdkListener);
    }

    private void onSdkInitialized() {
        initStatus = InitStatus.DONE;
        for (InitializationCallback callback : pendingCallbacks) {
            callback.onReady();
        }
        pendingCallbacks.clear();
    }

    public void addCallback(final InitializationCallback callback) {
        if (initStatus == InitStatus.DONE) {
            callback.onReady();
        } else {
            pendingCallbacks.add(callback);
        }
    }
}
