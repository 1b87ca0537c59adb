/*
 * Forwards a finished Facebook Graph response, together with the object captured at construction,
 * to one of two instrumentation handlers chosen by kind.
 */
package app.reporting;

import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.internal.instrument.ExceptionAnalyzer;
import com.facebook.internal.instrument.InstrumentData;
import com.facebook.internal.instrument.errorreport.ErrorReportHandler;

import java.util.ArrayList;

public final class ReportCallback implements GraphRequest.Callback {
    /**
     * 0 sends data as InstrumentData to ExceptionAnalyzer; any other value sends it as an
     * ArrayList to ErrorReportHandler.
     */
    public final int kind;
    /**
     * Its type must match kind, or onCompleted throws ClassCastException.
     */
    public final Object data;

    public ReportCallback(Object data, int kind) {
        this.kind = kind;
        this.data = data;
    }

    @Override // com.facebook.GraphRequest.Callback
    public final void onCompleted(GraphResponse graphResponse) {
        switch (this.kind) {
            case 0:
                ExceptionAnalyzer.a((InstrumentData) this.data, graphResponse);
                return;
            default:
                ErrorReportHandler.a((ArrayList) this.data, graphResponse);
                return;
        }
    }
}
