package api;

import java.util.List;

import app.api.CachedRequest;
import app.database.ManagedDatabase;

/**
 * Response cache of a read endpoint (room_info table), keyed on the given parameters.
 */
public class ApiCache extends CachedRequest {
    /**
     * cacheKeys is copied by CachedRequest, so later changes to the passed list leave keys
     * unchanged.
     */
    public ApiCache(ManagedDatabase database, List<String> cacheKeys, long ttlMillis) {
        super(database, cacheKeys, ttlMillis);
    }
}
