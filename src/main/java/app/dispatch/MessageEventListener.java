/*
 * Marker interface extending ResultListener with no methods of its own.
 */
package app.dispatch;

import app.task.ResultListener;

public interface MessageEventListener extends ResultListener {}
