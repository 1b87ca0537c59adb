/*
 * One ignore-log row: action code, account uid and username, read by fetchAndMerge.
 */
package app.ignore2;

public final class IgnoreLogEntry {
    public int action;
    public long uid;
    public String username;
}
