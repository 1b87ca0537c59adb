/*
 * Adapts one AppComponent dependency to Provider2, with the id fixed at construction choosing what
 * every get call returns. Several ids share a dependency: 0 and 9 give the StringResolver, 1 and
 * 10 the RequestHandler, and 5 and 8 the PostingExecutor. 4, 7 and every unlisted id give the
 * RunnableExecutor, while 2, 3 and 6 give the LanguageState, SessionStore and UploadedItemsLoader.
 * Each value goes through AppHelper.checkNotNull before it is returned.
 */
package app.di4;

import app.threading.PostingExecutor;
import app.di2.AppComponent;
import app.inject.Provider2;
import app.network.RequestHandler;
import app.language.LanguageState;
import app.util3.SessionStore;
import core.StringResolver;
import app.threading.RunnableExecutor;
import app.uploads.data.UploadedItemsLoader;
import app.util2.AppHelper;

public final class ComponentProvider implements Provider2 {
  public final AppComponent component;

  public final int componentId;

  public ComponentProvider(AppComponent component, int componentId) {
    this.componentId = componentId;
    this.component = component;
  }

  @Override
  public final Object get() {
    switch (componentId) {
      case 0: {
        // bluetoothProvider, authStore and apiClient are read through get() and cast, so each must
        // hold an object of the cast type or a ClassCastException follows.
        StringResolver resolver = (StringResolver) component.bluetoothProvider.get();
        AppHelper.checkNotNull(resolver, "Cannot return null from a non-@Nullable component method");
        return resolver;
      }
      case 1: {
        RequestHandler handler = component.getStorageClient();
        AppHelper.checkNotNull(handler, "Cannot return null from a non-@Nullable component method");
        return handler;
      }
      case 2: {
        LanguageState languageState = component.getGpsProvider();
        AppHelper.checkNotNull(languageState, "Cannot return null from a non-@Nullable component method");
        return languageState;
      }
      case 3: {
        SessionStore sessionStore = (SessionStore) component.authStore.get();
        AppHelper.checkNotNull(sessionStore, "Cannot return null from a non-@Nullable component method");
        return sessionStore;
      }
      case 4: {
        RunnableExecutor executor = component.getDatabaseProvider();
        AppHelper.checkNotNull(executor, "Cannot return null from a non-@Nullable component method");
        return executor;
      }
      case 5: {
        PostingExecutor executor = component.getSqlCache();
        AppHelper.checkNotNull(executor, "Cannot return null from a non-@Nullable component method");
        return executor;
      }
      case 6: {
        UploadedItemsLoader loader = (UploadedItemsLoader) component.apiClient.get();
        AppHelper.checkNotNull(loader, "Cannot return null from a non-@Nullable component method");
        return loader;
      }
      case 7: {
        RunnableExecutor executor = component.getDatabaseProvider();
        AppHelper.checkNotNull(executor, "Cannot return null from a non-@Nullable component method");
        return executor;
      }
      case 8: {
        PostingExecutor executor = component.getSqlCache();
        AppHelper.checkNotNull(executor, "Cannot return null from a non-@Nullable component method");
        return executor;
      }
      case 9: {
        StringResolver resolver = (StringResolver) component.bluetoothProvider.get();
        AppHelper.checkNotNull(resolver, "Cannot return null from a non-@Nullable component method");
        return resolver;
      }
      case 10: {
        RequestHandler handler = component.getStorageClient();
        AppHelper.checkNotNull(handler, "Cannot return null from a non-@Nullable component method");
        return handler;
      }
      // Any id outside 0 to 10, including a negative one, lands here.
      default: {
        RunnableExecutor executor = component.getDatabaseProvider();
        AppHelper.checkNotNull(executor, "Cannot return null from a non-@Nullable component method");
        return executor;
      }
    }
  }

}
