package net.connection;

import java.io.IOException;

import net.jalvovia.RealInterceptorChain;
import net.jalvovia.body.Exchange;

/**
 * The connection of one call and whether it may carry further exchanges: the call's interceptors
 * mark it not reusable ("Connection: close", a refused request body), and each exchange reports
 * here when it ends.
 */
public final class FeedbackController {
    public final RealInterceptorChain.Connection connection;
    /** Once set, no new exchange may use the connection. */
    public boolean noNewExchanges;
    /** The exchange running on the connection, or null. */
    public Exchange exchange;
    /** The failure that ended the last exchange, or null. */
    public IOException lastFailure;

    public FeedbackController(RealInterceptorChain.Connection connection) {
        this.connection = connection;
    }

    public RealInterceptorChain.Connection connection() {
        return connection;
    }

    /** Keeps the connection from being used for another exchange. */
    public synchronized void preventReuse() {
        // Synchronized with onExchangeClosed, so neither update of the flag is lost between
        // threads.
        noNewExchanges = true;
    }

    /** An exchange has finished; noNewExchanges true means its connection must not be reused. */
    public synchronized void onExchangeClosed(boolean noNewExchanges, Exchange exchange, IOException e) {
        // Only ever set to true here: once an exchange forbids reuse, later closes cannot allow it
        // again.
        if (noNewExchanges) {
            this.noNewExchanges = true;
        }
        // Cleared only when the closing exchange is the current one, so a late close leaves a
        // newer exchange in place.
        if (this.exchange == exchange) {
            this.exchange = null;
        }
        // A close without failure keeps the earlier failure.
        if (e != null) {
            lastFailure = e;
        }
    }
}
