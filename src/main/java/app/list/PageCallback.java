/*
 * Callbacks for a page request keyed by offset id: one for a load result that carries an error,
 * one for a failure with a reason.
 */
package app.list;

import app.error.NovaException;

public interface PageCallback {
    void onPageLoaded(long offsetId, NovaException error);

    void onPageError(long offsetId, String reason);
}
