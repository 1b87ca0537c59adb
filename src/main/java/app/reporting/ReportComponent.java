package app.reporting;

import android.content.Context;

import app.api.ApiRequestHandler;
import app.util2.AppHelper;
import app.util3.Executor;

/**
 * The web service behind the "report this item" dialog: one executor with the report_item
 * endpoint, which needs a signed-in user.
 */
public final class ReportComponent {

    public static final String BASE_URL = "https://app.service.example/items/";

    public final Executor executor;

    public ReportComponent(Context context) {
        Executor api = new Executor(BASE_URL, AppHelper.getInstance(context.getApplicationContext())) {
        };
        api.register(new ApiRequestHandler(api.context, "report_item", BASE_URL + "report_item", true, 1));
        this.executor = api;
    }
}
