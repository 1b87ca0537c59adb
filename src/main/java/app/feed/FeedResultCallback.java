package app.feed;

/**
 * Receives the result of a chat database or network task (a room key, or a list of messages).
 */
public interface FeedResultCallback {
    /**
     * The result's type depends on the task; implementations cast it to whatever their task
     * delivers.
     */
    void onResult(Object result);
}
