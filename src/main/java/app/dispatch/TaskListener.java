/*
 * Marker subtype of ResultCallback2 that declares no members of its own.
 */
package app.dispatch;

import app.task.ResultCallback2;

public interface TaskListener extends ResultCallback2 {
}
