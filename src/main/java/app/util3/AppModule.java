/*
 * Process-wide singleton that listens to SessionManager events and resets the session store when a
 * session expires. getInstance creates it lazily under a class lock, and the constructor registers
 * it as a listener once per instance. logException forwards exceptions to Firebase Crashlytics.
 */
package app.util3;

import android.content.Context;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import app.modules.ModuleListener;
import app.util2.AppHelper;
import app.util2.SessionManager;

public final class AppModule implements ModuleListener {
  public static AppModule instance;
  public final Context appContext;

  public AppModule(Context context) {
    // Keeps the application context, not the context passed in, so the singleton does not hold on
    // to an Activity.
    appContext = context.getApplicationContext();
    ((SessionManager) AppHelper.getInstance(appContext)).addListener(this);
  }

  /**
   * The null check is repeated inside the lock, so two threads that both pass the first check
   * still create one instance. Context arguments given after creation are ignored.
   */
  public static AppModule getInstance(Context context) {
    if (instance == null) {
      synchronized (AppModule.class) {
        if (instance == null) {
          instance = new AppModule(context);
        }
      }
    }
    return instance;
  }

  @Override
  public void onLogin() {
    // no-op
  }

  @Override
  public void onLogout() {
    // no-op
  }

  @Override
  public void onAccountChanged() {
    // no-op
  }

  /**
   * Only session expiry causes work; login, logout and account changes are ignored.
   */
  @Override
  public void onSessionExpired() {
    ((SessionManager) AppHelper.getInstance(appContext)).getSessionStore().reset();
  }

  public static void logException(Exception e) {
    FirebaseCrashlytics.getInstance().recordException(e);
  }
}
