package app.cache;

/**
 * Key of a group in a grouped pool; keys are pooled themselves and handed back with release()
 * once their group is dropped.
 */
public interface NodeKey {
    /**
     * Called once the group is dropped; the key may then be handed out again for another group.
     */
    void release();
}
