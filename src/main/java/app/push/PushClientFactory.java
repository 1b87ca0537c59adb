/*
 * Builds a push network client on each get call, choosing the type by the kind fixed at
 * construction and handing it the ConfigClient taken from the wrapped ModuleProvider.
 */
package app.push;

import app.inject.Provider2;
import app.config.ConfigClient;
import app.tasks.ModuleProvider;

public final class PushClientFactory implements Provider2 {
    public final int kind;
    public final ModuleProvider provider;

    public PushClientFactory(ModuleProvider provider, int kind) {
        this.kind = kind;
        this.provider = provider;
    }

    @Override
    public final Object get() {
        // Kind 0 yields a PushRegisterClient. Every other kind, negatives included, yields a
        // PushUnregisterClient.
        switch (this.kind) {
            case 0:
                ConfigClient tmpApiModule = (ConfigClient) this.provider.get();

                return new PushRegisterClient(tmpApiModule);
            default:
                ConfigClient tmpApiModuleDirectPush = (ConfigClient) this.provider.get();

                return new PushUnregisterClient(tmpApiModuleDirectPush);
        }
    }
}
