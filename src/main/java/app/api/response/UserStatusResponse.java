/*
 * On success, reads the integer user_status field, which must be present since getInt throws
 * otherwise; on failure userStatus stays 0.
 */
package app.api.response;

import org.json.JSONException;
import org.json.JSONObject;

public final class UserStatusResponse extends ApiResponse2 {
   public int userStatus;

   @Override
   public final void parseBody(JSONObject json) throws JSONException {
      super.parseBody(json);
      if (this.isSuccess()) {
         this.userStatus = json.getInt("user_status");
      }

   }
}
