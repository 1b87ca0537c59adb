package app.messages;

import app.random.RandomItemsTask;

/**
 * Outcome of a background task, run on the thread the task posts to. The kind says what it
 * carries: 5 a result for the task's callback, 6 the failure.
 */
public final class TaskMessage implements Runnable {

    /**
     * Both kinds require owner to be a RandomItemsTask; any other owner fails the cast in run().
     */
    public static final int RANDOM_ITEMS_RESULT = 5;
    public static final int RANDOM_ITEMS_FAILURE = 6;

    public final int kind;
    public final Object owner;
    public final Object payload;

    public TaskMessage(int kind, Object owner, Object payload) {
        this.kind = kind;
        this.owner = owner;
        this.payload = payload;
    }

    @Override
    public void run() {
        // Any other kind throws on the thread the message was posted to.
        switch (this.kind) {
            case RANDOM_ITEMS_RESULT:
                ((RandomItemsTask) this.owner).fragmentResult.onSuccess(this.payload);
                return;
            case RANDOM_ITEMS_FAILURE:
                ((RandomItemsTask) this.owner).fragmentResult.onFailure(this.payload);
                return;
            default:
                throw new IllegalStateException("Unknown task message kind " + this.kind);
        }
    }
}
