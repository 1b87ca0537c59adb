/*
 * Supplies FabricAnalyticsController instances through Dagger's Factory interface; the single enum
 * constant is the shared factory, and each get() builds a new controller.
 */
package com.zalvarex.memedroid.analytics;

import dagger.internal.Factory;

public enum FabricAnalyticsController_Factory implements Factory<FabricAnalyticsController> {
    INSTANCE;

    @Override
    public FabricAnalyticsController get() {
        return newInstance();
    }

    public FabricAnalyticsController newInstance() {
        return new FabricAnalyticsController();
    }

    public static Factory<FabricAnalyticsController> create() {
        return INSTANCE;
    }
}
