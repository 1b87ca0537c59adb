/*
 * Turns a numeric error code into message text by wrapping the code in an ApiError and asking
 * ResponseUtils.getErrorMessage, using the stored context.
 */
package core;

import android.content.Context;

import app.api.ApiError;
import app.ads2.ResponseUtils;

public final class StringResolver {

    public final Context context;

    public StringResolver(Context context) {
        this.context = context;
    }

    public final String loadString(int textResource) {
        ApiError error = new ApiError();
        error.code = textResource;
        return ResponseUtils.getErrorMessage(this.context, error);
    }
}
