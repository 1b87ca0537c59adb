package http;

/** A listener registered with (and removed from) a router's listener set. */
public interface Listener {
}
