package views;

/**
 * Declares no methods and serves only as a type for classes to implement.
 */
public interface Marker
{
}
