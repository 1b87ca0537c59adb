/*
 * Mutable holder for one parsed sync reply: the server version, the up-to-date flag, and the item
 * entries.
 */
package app.favorites.sync;

import java.util.ArrayList;

public final class SyncResponse {

    public int version;

    public boolean clientUpToDate;

    public ArrayList items;
}
