/*
 * A callback that receives a single ChangeListener through onResult3.
 */
package app.callback3;

import app.dispatch.ChangeListener;

public interface ResultCallback2 {
    void onResult3(ChangeListener r);
}
