package app.consent;

/**
 * Holds the user's answer to a consent request (e.g. before picking images), for the component
 * that asked.
 */
public interface ConsentHolder {
}
