/*
 * Domain-side moderation contract: fetches a page of items as an ItemList and votes by item id,
 * using its own vote enum that carries no int codes.
 */
package com.zalvarex.memedroid.moderation.domain;

import com.zalvarex.common.error.GeckoErrorException;
import com.zalvarex.memedroid.gallery.core.domain.ItemList;

public interface ModerationRepository {
    ItemList fetchItems (int restPageNumber) throws GeckoErrorException;

    void vote (long id, ModerationVote vote) throws GeckoErrorException;

    public static enum ModerationVote {
        REPORT, DOWNVOTE, SKIP, UPVOTE
    }

}
