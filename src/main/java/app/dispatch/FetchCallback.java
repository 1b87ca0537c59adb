/*
 * Marker subtype of ResultListener that declares no members of its own.
 */
package app.dispatch;

import app.task.ResultListener;

public interface FetchCallback extends ResultListener {
}
