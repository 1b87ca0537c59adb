/*
 * Creates RequestJob instances that share one request runner, settings, logger and handler; the
 * long constructor accepts any handler, the short one supplies a default.
 */
package com.tappx.ads;

import android.os.Handler;
import android.os.Looper;

public class RequestFactory {

    private final RequestRunner requestRunner;
    private final Handler mainHandler;
    private final SdkSettings settings;
    private final SdkLogger logger;

    public RequestFactory(RequestRunner requestRunner, SdkSettings settings, SdkLogger logger) {
        // The default handler is bound to the main looper, so jobs get a handler on the UI thread.
        this(requestRunner, new Handler(Looper.getMainLooper()), settings, logger);
    }

    public RequestFactory(RequestRunner requestRunner, Handler mainHandler, SdkSettings settings, SdkLogger logger) {
        this.requestRunner = requestRunner;
        this.mainHandler = mainHandler;
        this.settings = settings;
        this.logger = logger;
    }

    public RequestJob createJob(AdRequest request) {
        // Each call returns a new job; only the request differs between jobs.
        return new RequestJob(request, requestRunner, settings, logger, mainHandler);
    }

}
