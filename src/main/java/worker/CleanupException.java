/*
 * Checked exception with no fields, message or cause, so only its type carries information.
 */
package worker;

public final class CleanupException extends Exception {}
