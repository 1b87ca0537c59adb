/*
 * Callback that receives a single untyped result object.
 */
package app.task;

public interface ResultCallback2 {
    void onResult(Object result);
}
