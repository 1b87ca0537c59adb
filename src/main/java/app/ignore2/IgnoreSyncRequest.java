/*
 * Builds one sync_ignored_users call with version, to_add, to_delete, offset and a fixed quantity
 * of 300, runs it through the inherited executeSafely, and returns the same response object it was
 * given, now filled.
 */
package app.ignore2;

import app.api.ApiRequest;
import app.util2.AccountController;
import app.util3.Executor;

public final class IgnoreSyncRequest extends Executor {
    public ClientSettingsResponse buildSyncRequest(ClientSettingsResponse response, String to_add, String to_delete, int version, int offset) {
        ApiRequest request = new ApiRequest("sync_ignored_users", 1);
        // Negative versions such as -1 or -2 are sent as 0.
        if (version <= 0) {
            version = 0;
        }

        request.add(version, "version");
        request.add(to_add, "to_add");
        request.add(to_delete, "to_delete");
        request.add(offset, "offset");
        request.add(300, "quantity");
        this.executeSafely(response, request);
        return response;
    }

    public IgnoreSyncRequest(String base_url, AccountController controller) {
        super(base_url, controller);
    }
}
