/*
 * Parses a get_app_status reply on top of the base ReportTask parsing. Fields are filled only when
 * the base parse marks the reply successful; otherwise they keep their defaults of null and 0.
 */
package app.util3;

import app.base2.ReportTask;

import org.json.JSONException;
import org.json.JSONObject;

public final class AppStatusResponse extends ReportTask {
  public String message;
  public String url;
  public int minAppVersion;
  public WarningPopup warningPopup;

  @Override
  public void parse(JSONObject json) throws JSONException {
    super.parse(json);
    if (isSuccessful()) {
      message = json.optString("server_message");
      // server_url becomes null when it is missing or JSON null, rather than the empty string that
      // optString would give.
      url = json.isNull("server_url") ? null : json.getString("server_url");
      // A missing min_app_version reads as 0, which never passes the above-12 check in
      // AnalyticsSession.getAppStatus.
      minAppVersion = json.optInt("min_app_version", 0);
      
      json.optBoolean("report_errors", false);
      json.optBoolean("ignore_licensing", true);
      
      // A popup is kept only when warning_popup is an object and every button field parses. On a
      // JSONException the stack trace is printed and warningPopup becomes null, so callers see
      // either a whole popup or none.
      JSONObject popupObj = json.optJSONObject("warning_popup");
      WarningPopup popup = null;
      if (popupObj != null) {
        try {
          WarningPopup parsed = new WarningPopup();
          parsed.title = popupObj.optString("title");
          parsed.message = popupObj.optString("message");
          parsed.positiveButton = popupObj.isNull("pos_button") ? null : popupObj.getString("pos_button");
          parsed.negativeButton = popupObj.isNull("neg_button") ? null : popupObj.getString("neg_button");
          parsed.positiveButtonUrl = popupObj.isNull("pos_button_url") ? null : popupObj.getString("pos_button_url");
          parsed.negativeButtonUrl = popupObj.isNull("neg_button_url") ? null : popupObj.getString("neg_button_url");
          popup = parsed;
        } catch (JSONException e) {
          e.printStackTrace();
        }
      }
      this.warningPopup = popup;
    }
  }
  
}
