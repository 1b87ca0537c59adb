/*
 * Routes each ApiRequest to an ApiRequestHandler registered under the request's handler name,
 * after filling in default parameters and checking the required ones. executeRequest picks the
 * handler and then looks at request.mode and whether the session store is authenticated. It either
 * dispatches directly or goes through dispatchWithAuthRetry, which attaches an access token and
 * refreshes it through the SessionManager when the server rejects it. All outcomes, local failures
 * and handler results alike, are written into the caller's ApiError errorCode.
 */
package app.api.response;

import android.content.Context;

import java.util.HashMap;
import java.util.Iterator;

import app.api.ApiError;
import app.api.ApiRequest;
import app.api.ApiRequestHandler;
import app.api.MissingHandlerException;
import app.api.RequestParam;

import app.util2.AccountController;
import app.util2.SessionManager;
import app.util2.SessionStore;

import app.config.VersionCodeProvider;

import app.util3.AppUtils;

import app.dispatch4.Builder;

public abstract class ApiClient {
   /**
    * Keyed by handler name; a later register call with the same name replaces the earlier handler.
    */
   public final HashMap handlers;
   public final Context context;
   public final String name;
   public final AccountController host;
   public final boolean retryOnAuthError;

   /**
    * host must be a SessionManager, because the constructor casts it and throws ClassCastException
    * otherwise; retryOnAuthError is always true here, so the refresh calls in
    * dispatchWithAuthRetry do run.
    */
   public ApiClient(String name, AccountController host) {
      Context hostContext = ((SessionManager) host).context;
      this.handlers = new HashMap();
      this.context = hostContext.getApplicationContext();
      this.name = name;
      this.retryOnAuthError = true;
      this.host = host;
   }

   public final void register(ApiRequestHandler handler) {
      synchronized(this.handlers) {
         this.handlers.put(handler.name, handler);
      }
   }

   public final Context getHostContext() {
      return ((SessionManager) this.host).context;
   }

   /**
    * Only fills parameters the request lacks, so values already set by the caller win; addParam
    * takes the value first and the name second.
    */
   public void addDefaultParams(ApiRequest request) {
      if (request.getParam("OS") == null) {
         request.addParam("1", "OS");
      }

      boolean hasVersionCode;
      if (request.getParam("version_code") != null) {
         hasVersionCode = true;
      } else {
         hasVersionCode = false;
      }

      Context appContext = this.context;
      if (!hasVersionCode) {
         request.addParam(VersionCodeProvider.getVersionCode(appContext), "version_code");
      }

      if (request.getParam("device_id") == null) {
         request.addParam(AppUtils.INSTANCE.getDeviceIdentifier(appContext), "device_id");
      }

      if (request.getParam("giid") == null) {
         String giid = Builder.getInstance(appContext).getInstallationId();
         request.addParam(giid, "giid");
      }

   }

   /**
    * Defaults are added before the check, so they count as present; if any non-optional handler
    * parameter is still missing, errorCode becomes 3101 and the handler never runs.
    */
   public final void dispatch(ApiRequestHandler handler, ApiRequest request, ApiError result) {
      this.addDefaultParams(request);
      Iterator iterator = handler.params.values().iterator();

      while(iterator.hasNext()) {
         RequestParam param = (RequestParam)iterator.next();
         if (!param.optional && request.getParam(param.name) == null) {
            result.errorCode = 3101;
            return;
         }
      }

      if (handler.auth.isRequired()) {
         handler.handleAuthenticated(result, request);
      } else {
         handler.handle(result, request);
      }
   }

   /**
    * Without an authenticated session store this fails at once with 7004; the codes 7001, 3007 and
    * 3008 are treated as a rejected token.
    */
   public ApiError dispatchWithAuthRetry(ApiRequestHandler handler, ApiRequest request, ApiError result) {
      SessionManager session = (SessionManager)this.host;
      if (!session.getSessionStore().isAuthenticated()) {
         result.errorCode = 7004;
         return result;
      }

      boolean done = false;
      boolean accepted;
      // Retries once with a refreshed token when the first attempt is rejected for authentication reasons.
      for (; !done; done |= accepted) {
         String token = session.getSessionStore().accessToken;
         accepted = true;
         int errorCode;
         // Trace: on the first pass, with a token and no rejection code, the token is used as is;
         // if the handler then answers 7001, accepted is false and the next pass sees 7001 and
         // refreshes via executeRequest(token); after a refresh done is true, so the second
         // dispatch ends the loop whatever its code.
         if (token == null || (errorCode = result.errorCode) == 7001 || errorCode == 3007 || errorCode == 3008) {
            ApiError refreshResult = session.executeRequest(token);
            // A failed refresh ends the call with the refresh's own error code; when that reply
            // needs relogin or carries 7990, session.refresh(false) runs first.
            if (!refreshResult.isSuccess()) {
               if (refreshResult.needsRelogin()) {
                  if (this.retryOnAuthError) {
                     session.refresh(false);
                  }
               } else if (refreshResult.errorCode == 7990 && this.retryOnAuthError) {
                  session.refresh(false);
               }

               result.errorCode = refreshResult.errorCode;
               return result;
            }

            token = session.getSessionStore().accessToken;
            done = true;
         }

         // The same token is sent under both names, access_token and accessToken.
         request.addParam(token, "access_token");
         request.addParam(token, "accessToken");
         this.dispatch(handler, request, result);
         int resultCode = result.errorCode;
         if (resultCode == 7001 || resultCode == 3007 || resultCode == 3008) {
            accepted = false;
         }
      }

      return result;
   }

   /**
    * An unknown handler name becomes errorCode 3100 instead of an exception; the same result
    * object is returned.
    */
   public ApiError executeSafely(ApiError result, ApiRequest request) {
      try {
         this.executeRequest(result, request);
      } catch (MissingHandlerException e) {
         result.errorCode = 3100;
      }

      return result;
   }

   public final void executeRequest(ApiError result, ApiRequest request) throws MissingHandlerException {
      String handlerName = request.handlerName;
      ApiRequestHandler handler = (ApiRequestHandler)this.handlers.get(handlerName);
      if (handler != null) {
         SessionStore sessionStore = ((SessionManager)this.host).getSessionStore();
         int mode = request.mode;
         // Mode 1 always takes the token path; mode 2 takes it only while authenticated and
         // otherwise, like every other mode, dispatches without a token.
         if (mode != 1 && (mode != 2 || !sessionStore.isAuthenticated())) {
            this.dispatch(handler, request, result);
         } else {
            this.dispatchWithAuthRetry(handler, request, result);
         }
      } else {
         throw new MissingHandlerException(request.handlerName);
      }
   }

   public final void reset() {
      Iterator iterator = this.handlers.values().iterator();

      while(iterator.hasNext()) {
         iterator.next();
      }

   }
}
