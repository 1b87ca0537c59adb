package app.api;

/**
 * Thrown when a request names an endpoint that no handler was registered for.
 */
public class MissingHandlerException extends Exception {
    private static final long serialVersionUID = 1L;

    public final String handlerName;

    public MissingHandlerException(String handlerName) {
        super("No handler registered for " + handlerName);
        this.handlerName = handlerName;
    }
}
