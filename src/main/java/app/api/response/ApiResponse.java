/*
 * On success the body must hold a login_info object, parsed into loginInfo by
 * ReportHolder.parseLoginInfo; getJSONObject throws JSONException when it is missing.
 */
package app.api.response;

import org.json.JSONException;
import org.json.JSONObject;

import app.util2.StoredItem;

import app.report.ReportHolder;

public final class ApiResponse extends ApiResponse2 {
   public StoredItem loginInfo = new StoredItem();

   @Override
   public final boolean needsLogin() {
      // Error code 6002 also asks for login, on top of what the base class decides.
      return super.needsLogin() || this.errorCode == 6002;
   }

   @Override
   public final void parseBody(JSONObject json) throws JSONException {
      super.parseBody(json);
      if (this.isSuccess()) {
         this.loginInfo = ReportHolder.parseLoginInfo(json.getJSONObject("login_info"));
      }

   }
}
