/*
 * loginInfo starts as an empty StoredItem, so it is non-null even after a failed reply; success
 * replaces it with the parsed login_info object.
 */
package app.api.response;

import org.json.JSONException;
import org.json.JSONObject;

import app.util2.StoredItem;

import app.report.ReportHolder;

public final class SessionResponse extends ApiResponse2 {
   public StoredItem loginInfo = new StoredItem();

   @Override
   public final void parseBody(JSONObject json) throws JSONException {
      super.parseBody(json);
      if (this.isSuccess()) {
         this.loginInfo = ReportHolder.parseLoginInfo(json.getJSONObject("login_info"));
      }

   }
}
