/*
 * A checked exception with no message, cause or fields of its own.
 */
package app.errors;

public final class LoadException extends Exception {
}
