package app.header;

/**
 * Controls the header area of a screen (the part above its content). Screens keep one in their
 * view binder while their views exist.
 */
public class HeaderController {

    /**
     * Takes no arguments and keeps no state of its own.
     */
    public HeaderController() {
    }
}
