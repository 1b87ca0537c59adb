package app.reporting;

/**
 * Holds the shared report component; created on first use under the class lock
 * (see ReportFeature).
 */
public final class ReportHolder {

    public static ReportComponent instance;

    private ReportHolder() {
    }
}
