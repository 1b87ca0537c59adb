package app.api;

import java.util.LinkedHashMap;

/**
 * One call of a named endpoint: the handler name, the auth mode the client applies
 * (1 = always with a token, 2 = with a token when signed in, other = without) and the parameter
 * values. Values are added value first, name second; null values are not stored.
 */
public class ApiRequest {
    public final String handlerName;
    public final int mode;
    /**
     * Insertion order is kept, so the request body lists parameters in the order they were added.
     */
    public final LinkedHashMap<String, Object> params = new LinkedHashMap<>();
    /** False forces a fresh answer from the server for cached endpoints. */
    public boolean useCache = true;

    public ApiRequest(String handlerName, int mode) {
        this.handlerName = handlerName;
        this.mode = mode;
    }

    /**
     * Putting null clears a parameter. Putting an existing name again keeps its original position;
     * a removed name that is added again goes to the end.
     */
    public void put(Object value, String name) {
        if (value != null) {
            this.params.put(name, value);
        } else {
            this.params.remove(name);
        }
    }

    public void addParam(Object value, String name) {
        put(value, name);
    }

    public void add(Object value, String name) {
        put(value, name);
    }

    public Object getParam(String name) {
        return this.params.get(name);
    }
}
