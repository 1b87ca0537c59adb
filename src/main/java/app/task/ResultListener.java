/*
 * Adds a failure callback to the result callback it extends.
 */
package app.task;

public interface ResultListener extends ResultCallback2 {
    void onFailure(Object errorNotifier);
}
