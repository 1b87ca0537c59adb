/*
 * Parses an activation reply: after the base parsing, a successful reply sets requireActivation
 * from the require_activation field and passes any login_info object to
 * ReportHolder.parseLoginInfo, whose result is not kept.
 */
package app.api.response;

import org.json.JSONException;
import org.json.JSONObject;

import app.report.ReportHolder;

public final class ActivationResponse extends ApiResponse2 {
   public boolean requireActivation;

   @Override
   public final boolean needsRelogin() {
      boolean needsRelogin;
      // Error code 10002 is the only code that makes needsRelogin true; every other code,
      // including success, gives false.
      if (this.errorCode == 10002) {
         needsRelogin = true;
      } else {
         needsRelogin = false;
      }

      return needsRelogin;
   }

   @Override
   public final void parseBody(JSONObject json) throws JSONException {
      super.parseBody(json);
      if (this.isSuccess()) {
         boolean requireActivation;
         // optInt falls back to 0 when the key is absent, so a missing field means no activation,
         // while any positive value, such as 2, counts as true.
         if (json.optInt("require_activation", 0) > 0) {
            requireActivation = true;
         } else {
            requireActivation = false;
         }

         this.requireActivation = requireActivation;
         if (json.has("login_info")) {
            ReportHolder.parseLoginInfo(json.getJSONObject("login_info"));
         }
      }

   }
}
