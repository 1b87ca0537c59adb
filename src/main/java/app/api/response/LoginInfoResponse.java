/*
 * On success, reads the required login_info object into loginInfo through
 * ReportHolder.parseLoginInfo; after a failed reply loginInfo stays null.
 */
package app.api.response;

import org.json.JSONException;
import org.json.JSONObject;

import app.util2.StoredItem;

import app.report.ReportHolder;

public final class LoginInfoResponse extends ApiResponse2 {
   public StoredItem loginInfo;

   @Override
   public final void parseBody(JSONObject json) throws JSONException {
      super.parseBody(json);
      if (this.isSuccess()) {
         this.loginInfo = ReportHolder.parseLoginInfo(json.getJSONObject("login_info"));
      }

   }
}
