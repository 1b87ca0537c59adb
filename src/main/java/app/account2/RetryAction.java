/*
 * The single callback that ClickDispatcher calls on its owner's host for any action code other
 * than 0 or 1.
 */
package app.account2;

public interface RetryAction {
    void retry();
}
