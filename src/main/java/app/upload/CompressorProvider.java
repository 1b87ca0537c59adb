/*
 * Provider that builds one of two upload helpers, chosen by which constructor was used. The
 * constructor taking the settings factory first sets variant 1 and yields a ProcessingConfig from
 * a Context; the one taking the context provider first sets variant 0 and yields a VideoCompressor
 * from a Context and a UriFileCopier. Each get call builds a new object.
 */
package app.upload;

import android.content.Context;

import app.comments.SwitchingProvider;
import app.inject.Provider2;
import app.media3.ContextSupplierFactory;
import app.media3.UriFileCopier;

public final class CompressorProvider implements Provider2 {


    public final int variant;

    public final SwitchingProvider contextProvider;

    public final ContextSupplierFactory settingsProvider;

    public CompressorProvider(ContextSupplierFactory settingsProvider, SwitchingProvider contextProvider) {
        this.variant = 1;
        this.settingsProvider = settingsProvider;
        this.contextProvider = contextProvider;
    }

    public CompressorProvider(SwitchingProvider contextProvider, ContextSupplierFactory settingsProvider) {
        this.variant = 0;
        this.contextProvider = contextProvider;
        this.settingsProvider = settingsProvider;
    }

    @Override
    public final Object get() {
        // Any variant other than 0 falls into the ProcessingConfig branch.
        switch (this.variant) {
            case 0:
                Context ctx0 = (Context) this.contextProvider.get();
                UriFileCopier fc0 = (UriFileCopier) this.settingsProvider.get();
                return new VideoCompressor(ctx0, fc0);
            default:
                // The value returned here is discarded; only the call itself happens.
                this.settingsProvider.get();
                Context ctx1 = (Context) this.contextProvider.get();
                return new ProcessingConfig(ctx1);
        }
    }
}
