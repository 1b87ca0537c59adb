package batch;

import org.json.JSONArray;

import java.util.List;

import app.http.HttpRequest;
import app.network.Callback;
import app.network.RequestHandler;

/**
 * Fetches several items by id in one request. Set {@link #ids} and {@link #callback}, then call
 * {@link #execute()}; the response (or the error) is delivered to the callback by the client.
 */
public final class BatchRequest {
    private static final String URL = "https://api.example/item/get_items_by_id";

    public final RequestHandler client;
    public List<Long> ids;
    public Callback callback;

    public BatchRequest(RequestHandler client) {
        this.client = client;
    }

    public void execute() {
        HttpRequest request = new HttpRequest(URL);
        request.method = "get";
        // ids must be set before execute; the whole list goes out as one JSON array parameter.
        request.addParam("item_IDs", new JSONArray(ids));
        // The outcome reaches whichever callback is set at this moment.
        client.enqueue(request, callback);
    }
}
