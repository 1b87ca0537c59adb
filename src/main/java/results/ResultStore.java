package results;

import java.util.HashMap;

/**
 * Keeps the last result of each feed request (by request key) for the life of the process, so
 * a screen can show it again while a fresh request runs.
 */
public final class ResultStore {
    /**
     * Every access holds the store's own lock. A null result stored under a key reads back the
     * same as a missing key.
     */
    private final HashMap<String, Object> results = new HashMap<>();

    public synchronized void put(String key, Object result) {
        results.put(key, result);
    }

    /** The last result stored under the key, or null. */
    public synchronized Object get(String key) {
        return results.get(key);
    }

    public synchronized void remove(String key) {
        results.remove(key);
    }
}
