package app.error;

/**
 * Marker for errors that carry a numeric server error code. Callers cast a value of this type back to
 * NovaException to read the code.
 */
public interface NovaErrorContract {
}
