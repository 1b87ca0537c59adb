package app.base2;

import app.session.SessionListener;

import app.ui6.ViewContextHolder;

import app.util2.AppHelper;

import app.util2.SessionManager;

import android.content.Context;

public abstract class BaseView extends ViewContextHolder implements SessionListener {

   /**
    * The view registers during construction, so every instance gets session callbacks from
    * creation on.
    */
   public BaseView(Context context) {
      super(context);
      this.register();
   }

   /**
    * Built from a Context, so ViewContextHolder never calls this; there is no root view to bind.
    */
   @Override
   public void initView(android.view.View rootView) {}

   @Override
   public void onSessionStarted() {}

   /**
    * Ended and updated are final and empty. Subclasses can react only to started and changed.
    */
   @Override
   public final void onSessionEnded() {}

   @Override
   public final void onSessionUpdated() {}

   @Override
   public void onSessionChanged() {}

   public final void register() {
      ((SessionManager) AppHelper.getInstance(this.context)).addListener(this);
   }
}
