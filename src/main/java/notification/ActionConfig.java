package notification;

import java.util.ArrayList;

/**
 * A configuration for building an action notification widget.
 * 
 */
public final class ActionConfig extends NotificationConfig {

    /**
     * Raw ArrayList, so any element type is accepted at compile time. The list is created once and
     * the reference cannot change, but its contents can.
     */
    public final ArrayList actions = new ArrayList<>();

}
