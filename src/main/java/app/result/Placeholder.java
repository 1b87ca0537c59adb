/*
 * Stateless marker type with a shared instance kept in INSTANCE.
 */
package app.result;

public final class Placeholder {

    public static final Placeholder INSTANCE = new Placeholder();
}
