/*
 * Contract for fetching moderation items by page, with a page size, and for sending one vote on an
 * item by id; either call reports failure as GeckoErrorException.
 */
package com.zalvarex.memedroid.moderation.data;

import com.zalvarex.common.error.GeckoErrorException;
import com.zalvarex.memedroid.gallery.core.data.GalleryItem;

import java.util.List;

public interface ModerationRestApi {

    List<GalleryItem> fetchItems (int page,int itemsPerPage) throws GeckoErrorException;
    void vote (long itemId, ModerationVote vote) throws GeckoErrorException;

    public static enum ModerationVote {
        /**
         * Each vote carries a signed int code, read through getValue, from -2 for REPORT up to 1
         * for UPVOTE, with SKIP as zero.
         */
        REPORT (-2), DOWNVOTE (-1), SKIP (0), UPVOTE (1);
        private final int value;
        private ModerationVote (int value) { this.value = value; }
        public int getValue () { return value; }
    }

}
