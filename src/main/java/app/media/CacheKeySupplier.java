/*
 * Returns the session key from the session store that AppHelper supplies for a Context. Kind 0
 * takes that Context from the primary slot of a MediaTaskHandler source. Any other kind uses
 * source itself as the Context.
 */
package app.media;

import app.util2.AppHelper;
import app.util2.SessionManager;

import android.content.Context;

public final class CacheKeySupplier {
   public final int kind;
   public final Object source;

   public CacheKeySupplier(Object source, int kind) {
      this.kind = kind;
      this.source = source;
   }

   public final String getCacheKey() {
      switch(this.kind) {
      case 0:
         String handlerKey = ((SessionManager)AppHelper.getInstance((Context)((MediaTaskHandler)this.source).primary)).getSessionStore().getKey();
         return handlerKey;
      default:
         String contextKey = ((SessionManager)AppHelper.getInstance((Context)this.source)).getSessionStore().getKey();
         return contextKey;
      }
   }
}
