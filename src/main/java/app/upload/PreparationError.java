/*
 * ReportTask subtype whose errorCode VideoPreparer sets when compression fails.
 */
package app.upload;

import app.base2.ReportTask;

public final class PreparationError extends ReportTask {
}
