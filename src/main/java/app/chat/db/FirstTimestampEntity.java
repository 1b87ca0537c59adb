/*
 * Carries the single value that ChatInsertAdapter's default case writes to firstTimestamp.
 */
package app.chat.db;

public final class FirstTimestampEntity {

    public long firstKnownTimestamp;
}
