/*
 * Subclass of ApiError that adds no fields or behaviour.
 */
package app.base2;

import app.api.ApiError;

public class ReportTask extends ApiError {}
