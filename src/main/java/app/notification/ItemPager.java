/*
 * loadNext pulls newer rooms from the repository, starting after the last timestamp seen, and
 * returns the local list without invalid rooms.
 */
package app.notification;

import app.dispatch.DbTask;
import app.error.ApiJsonException;
import app.model.CommentList;
import app.rooms.Room;

import java.util.Iterator;

public final class ItemPager {
    public final DbTask api;
    public long lastId;

    public ItemPager(DbTask api) {
        this.api = api;
    }

    public final CommentList loadNext() throws ApiJsonException {
        DbTask task = this.api;

        // On the first call (lastId of 0 or less), the starting point comes from the newest
        // timestamp in the local list.
        if(lastId <= 0){
            lastId = task.repository.loadLocal().newestTimestamp;
        }

        // Fetches up to 200 entries after lastId and moves lastId to the newest timestamp
        // returned, so the next call continues from there.
        lastId = task.repository.fetchRooms(0, 200, lastId).newestTimestamp;

        CommentList unseen = task.repository.loadLocal();

        // Rooms whose isValid() is false are removed from the returned list in place.
        for(Iterator it = unseen.iterator(); it.hasNext();){
            if(!((Room) it.next()).isValid()){
                it.remove();
            }
        }
        return unseen;
    }
}
