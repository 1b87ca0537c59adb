/*
 * Provider that builds a new UriFileCopier on each get(), around the Context the injected
 * SwitchingProvider returns at that moment.
 */
package app.media3;

import android.content.Context;

import app.comments.SwitchingProvider;
import app.inject.Provider2;

public final class ContextSupplierFactory implements Provider2 {
  @Override
  public final Object get() {
    // The cast fails with ClassCastException if the supplier yields anything other than a Context.
    Context context = (Context) this.contextSupplier.get();
    UriFileCopier copier = new UriFileCopier(context);
    return copier;
  }

  public final SwitchingProvider contextSupplier;

  public ContextSupplierFactory(SwitchingProvider contextSupplier) {
    this.contextSupplier = contextSupplier;
  }
}
