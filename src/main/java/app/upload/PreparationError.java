package app.upload;

import app.report.ReportTask;

public final class PreparationError extends ReportTask {
}
