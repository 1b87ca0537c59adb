/*
 * Parses a settings reply into a set of ignored user strings, a version number and an up-to-date
 * flag, after the base class has read the common fields. Each of these fields is filled only when
 * isSuccessful reports success.
 */
package app.ignore2;

import app.base2.ReportTask;

import java.util.HashSet;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ClientSettingsResponse extends ReportTask {
    public HashSet<String> ralbeRa;
    public boolean clientUpToDate;
    public int version;

    @Override // app.report.ReportTask
    public final void parse(JSONObject obj) throws JSONException {
        super.parse(obj);
        // A missing or JSON-null ignored_users key still yields an empty set, so ralbeRa is
        // non-null after any successful parse. On failure it keeps its earlier value, and
        // duplicate entries collapse in the HashSet.
        if (isSuccessful()) {
            HashSet<String> set = new HashSet<>();
            if (!obj.isNull("ignored_users")) {
                JSONArray array = obj.getJSONArray("ignored_users");
                for (int i = 0; i < array.length(); i++) {
                    set.add(array.getString(i));
                }
            }
            this.ralbeRa = set;
        }
        if (isSuccessful()) {
            // optInt and optBoolean give 0 and false when the keys are absent.
            this.version = obj.optInt("version");
            this.clientUpToDate = obj.optBoolean("client_up_to_date");
        }
    }
}
