/*
 * Holds one final reference to a PendingMessageSender, fixed at construction.
 */
package app.dispatch;

public final class StateHolder
{
    public final PendingMessageSender state;
    
    public StateHolder(final PendingMessageSender state) {
        this.state = state;
    }
}
