/*
 * Base for response-body sources that read from an exchange's source, counting the bytes read and
 * ending the exchange once. Subclasses limit each read and call finishExchange at the end of the
 * body or on error. finishExchange detaches the timeout, moves the exchange from state 5 to 6 and
 * reports to the feedback controller, if there is one.
 */
package net.jalvovia.body;

import java.io.IOException;

import net.connection.FeedbackController;
import okio.Buffer;
import okio.ForwardingTimeout;
import okio.Source;
import okio.Timeout;

public abstract class ExchangeSource implements Source {
    public final Exchange exchange;
    public boolean closed;
    public final ForwardingTimeout timeout;

    public ExchangeSource(Exchange exchange) {
        this.exchange = exchange;
        this.timeout = new ForwardingTimeout(exchange.source.timeout());
    }

    /**
     * Detaches the timeout, marks the exchange as closed and reports it to the feedback controller.
     */
    public final void finishExchange(boolean reuseConnection, IOException e) {
        Exchange exchange = this.exchange;
        // State 6 means already finished, so repeated calls do nothing; any state other than 5 or
        // 6 throws.
        if (exchange.state == 6) return;
        if (exchange.state != 5) throw new IllegalStateException("state: " + exchange.state);

        ForwardingTimeout forwardingTimeout = this.timeout;
        Timeout oldDelegate = forwardingTimeout.delegate();
        forwardingTimeout.setDelegate(Timeout.NONE);
        oldDelegate.clearDeadline();
        oldDelegate.clearTimeout();

        exchange.state = 6;
        FeedbackController feedbackController = exchange.feedback;
        if (feedbackController == null) return;
        // onExchangeClosed receives the negation of reuseConnection, along with any error.
        feedbackController.onExchangeClosed(!reuseConnection, exchange, e);
    }

    public long bytesRead;

    @Override // okio.Source
    public long read(Buffer sink, long byteCount) throws IOException {
        long read;
        try {
            read = this.exchange.source.read(sink, byteCount);
            // Only positive counts are added, so the -1 returned at end of stream leaves bytesRead
            // unchanged.
            if (read > 0) {
                this.bytesRead += read;
            }
        } catch (IOException e) {
            // A transport failure finishes the exchange without reuse before the exception
            // propagates.
            finishExchange(false, e);
            throw e;
        }
        return read;
    }

    @Override // okio.Source
    public final Timeout timeout() {
        return this.timeout;
    }
}
