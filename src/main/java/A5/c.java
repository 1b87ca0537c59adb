package A5;

import android.content.Context;

import app.http.SessionHolder;
import app.util2.AppHelper;

/**
 * The signed-in session of the application, for request helpers that add the access token
 * (AccessTokenRequester). The account controller is the app-wide one of the context.
 * In the comment report flow the same class carries the report task in b.
 */
public final class c extends SessionHolder {

    /** The report task this instance belongs to (comment report flow), or null. */
    public Object b;

    public c(Context context) {
        // The controller comes from AppHelper.getInstance(context); b starts null and is set only
        // by the report flow.
        super(AppHelper.getInstance(context));
    }
}
