/*
 * Sends local favorite changes and paging parameters to the favorites sync endpoint as a POST, and
 * parses the JSON reply into a SyncResponse. The request goes through the injected RequestHandler.
 * ResponseUtils checks the response status and extracts the JSON body before any field is read, so
 * parsing only starts on a reply that passed that check.
 */
package app.favorites.sync;

import app.comments3.ApiResponse;
import app.ads2.ResponseUtils;
import app.error.ApiException;
import cache.CacheEntry;
import app.http.HttpRequest;
import app.network.RequestHandler;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class FavoriteSyncApi {

    public final RequestHandler transport;

    public final SyncSession session;

    public FavoriteSyncApi(RequestHandler transport, SyncSession session) {
        this.transport = transport;
        this.session = session;
    }

    /**
     * offset and quantity select a window of the server's item list. The store calls this with 0
     * and 1 for an incremental sync, and with growing offsets and 200 for a full download.
     */
    public final SyncResponse syncFavorites(List toAdd, List toDelete, int version, int offset, int quantity) throws ApiException {
        HttpRequest httpRequest = new HttpRequest("https://appv2.example/favorite/sync_favorites");
        httpRequest.method = "post";
        httpRequest.addParam("version", version);
        // Each id list is sent as a JSON array string, for example ids 3 and 7 become "[3,7]". An
        // empty list becomes "[]".
        httpRequest.addParam("to_add", new JSONArray(toAdd).toString());
        httpRequest.addParam("to_delete", new JSONArray(toDelete).toString());
        httpRequest.addParam("offset", offset);
        httpRequest.addParam("quantity", quantity);
        ApiResponse response = transport.execute(httpRequest);
        ResponseUtils.checkStatus(response);
        JSONObject body = ResponseUtils.getJsonBody(response);
        SyncResponse syncResponse = new SyncResponse();
        try {
            syncResponse.version = body.getInt("version");
            syncResponse.clientUpToDate = body.getBoolean("client_up_to_date");
            JSONArray jSONArray = body.getJSONArray("items");
            ArrayList arrayList = new ArrayList();
            for (int i4 = 0; i4 < jSONArray.length(); i4++) {
                long id = jSONArray.getJSONObject(i4).getLong("id");
                // The server timestamp is divided by 1000 with integer truncation, for example
                // 1500000000123 becomes 1500000000.
                long timestamp = jSONArray.getJSONObject(i4).getLong("timestamp") / 1000;
                arrayList.add(new CacheEntry(id, timestamp));
            }
            syncResponse.items = arrayList;
            return syncResponse;
        } catch (JSONException e) {
            throw new ApiException(3018, null);
        }
    }
}
