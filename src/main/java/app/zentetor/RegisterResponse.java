/*
 * Response parser for the register call; after the base parse, a successful reply supplies
 * items_registered, which is 0 when absent.
 */
package app.zentetor;

import app.base2.ReportTask;

import org.json.JSONException;
import org.json.JSONObject;

public final class RegisterResponse extends ReportTask
{
    public int itemsRegistered;

    @Override
    public final void parse(JSONObject json) throws JSONException
    {
        super.parse(json);
        if (isSuccess()) {
            itemsRegistered = json.optInt("items_registered");
        }
    }
}
