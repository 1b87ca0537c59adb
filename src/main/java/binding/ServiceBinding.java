package binding;

import android.app.Service;

/** A running service handed to the tasks it started, so they can reach it (e.g. to reschedule). */
public final class ServiceBinding {
    public final Service service;

    /**
     * Tasks holding this binding keep the service object reachable while they run.
     */
    public ServiceBinding(Service service) {
        this.service = service;
    }
}
