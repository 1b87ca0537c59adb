/*
 * Abstract lifecycle-aware controller that holds ad settings, optional callbacks and an enabled
 * flag. Subclasses supply copying, view creation, attaching to a Context, releasing and enabling;
 * the base class turns the destroy event into a release call.
 */
package app.ui4;

import android.content.Context;
import android.view.View;

import app.ads3.AdSettings;
import app.lifecycle.LifecycleObserver;

public abstract class ViewController implements LifecycleObserver, Cloneable {

   public final AdSettings env;
   public ViewCallbacks callbacks;
   public boolean enabled = true;

   public ViewController(AdSettings env) {
      this.env = env;
   }

   public abstract ViewController copy();

   @Override
   public final Object clone() {
      return this.copy();
   }

   public abstract View createView();

   public abstract void attach(Context context);

   public abstract void release();

   public abstract void setEnabled(boolean enabled);

   @Override
   public void onStart() {
   }

   @Override
   public void onResume() {
   }

   @Override
   public void onPause() {
   }

   @Override
   public void onStop() {
   }

   /**
    * The only lifecycle hook here that does work: destroying the controller releases it.
    */
   @Override
   public void onDestroy() {
      this.release();
   }
}
