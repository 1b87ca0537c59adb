/*
 * Implements FilenameFilter by passing each directory and file name to one of six static checks,
 * chosen by kind, from Facebook instrumentation and Crashlytics report persistence.
 */
package app.reporting;

import com.facebook.internal.instrument.InstrumentUtility;
import com.facebook.internal.instrument.errorreport.ErrorReportHandler;
import com.google.firebase.crashlytics.internal.persistence.CrashlyticsReportPersistence;

import java.io.File;
import java.io.FilenameFilter;

public final class ReportFileFilter implements FilenameFilter {
    /**
     * Kinds 0 to 2 use InstrumentUtility and 3 uses ErrorReportHandler. Kind 4 and every other
     * value use CrashlyticsReportPersistence, each with a different check.
     */
    public final int kind;

    public ReportFileFilter(int kind) {
        this.kind = kind;
    }

    @Override // java.io.FilenameFilter
    public final boolean accept(File file, String name) {
        switch (this.kind) {
            case 0:
                return InstrumentUtility.b(file, name);
            case 1:
                return InstrumentUtility.a(file, name);
            case 2:
                return InstrumentUtility.c(file, name);
            case 3:
                return ErrorReportHandler.b(file, name);
            case 4:
                return CrashlyticsReportPersistence.a(file, name);
            default:
                return CrashlyticsReportPersistence.b(file, name);
        }
    }
}
