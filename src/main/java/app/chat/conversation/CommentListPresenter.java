package app.chat.conversation;

import app.chat.model.Room2;
import app.dispatch.DbTask;
import app.model.CommentList;

import core.StringResolver;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;

/**
 * Presenter of the chat room list. Rooms come in pages of 100 (from the server through queue, or
 * from the local database) and are merged by room id; the list is kept newest activity first.
 * While the screen is detached, refresh requests are remembered in pendingAction.
 */
public final class CommentListPresenter {
    public final DbTask queue;
    public final StringResolver errorMessages;
    /** Rows in display order. */
    public final ArrayList<CommentEntry> comments = new ArrayList<>();
    /** The same rows by room id. */
    public final HashMap<Long, CommentEntry> itemsById = new HashMap<>();
    /** Newest room update time merged so far; the next refresh asks for rooms after it. */
    public long lastRefreshTime;
    /** True while a server refresh of the list runs, so no second one is started. */
    public boolean pendingRefresh;
    /** 0 none, 1 reload for a known room, 2 reload for an unknown room; kept while detached. */
    public int pendingAction;
    public boolean attached;
    public boolean loading;
    public boolean endReached;
    /** Offset of the next page to load. */
    public int nextPage;
    /** The screen (a ConversationView) while attached, else null. */
    public Object view;
    public Object fragment;

    public CommentListPresenter(DbTask queue, StringResolver errorMessages) {
        this.queue = queue;
        this.errorMessages = errorMessages;
    }

    /**
     * Adds new rooms and replaces known ones (by id) with the merged version, then restores the
     * newest-first order. The list is shown again only through refreshList.
     */
    public final void mergeComments(CommentList rooms) {
        for (Object o : rooms) {
            Room2 room = (Room2) o;
            // Lookup by id keeps comments and itemsById in step: one row per room.
            CommentEntry entry = this.itemsById.get(room.id);
            if (entry == null) {
                entry = new CommentEntry(room);
                this.itemsById.put(room.id, entry);
                this.comments.add(entry);
            } else {
                // Known room: the row object stays, so both collections still point to it.
                entry.room = room;
            }
        }
        // Sorted on every merge, since a replaced room may have newer activity.
        Collections.sort(this.comments, new Comparator<CommentEntry>() {
            @Override
            public int compare(CommentEntry a, CommentEntry b) {
                // b before a gives newest first; e.g. 80 sorts above 50, rooms at 0 last.
                // Long.compare cannot overflow as a subtraction could.
                return Long.compare(b.lastActivity(), a.lastActivity());
            }
        });
    }

    /** Shows the current rows on the attached screen. */
    public final void refreshList() {
        // Skipped while detached (view null); the rows are shown on the next attach.
        if (this.view instanceof ConversationView) {
            ((ConversationView) this.view).showRooms(this.comments);
        }
    }

    public final void setLoading(boolean loading) {
        // Kept even while detached, so loadNextPage still sees a running load.
        this.loading = loading;
        if (this.view instanceof ConversationView) {
            ((ConversationView) this.view).setLoading(loading);
        }
    }
}
