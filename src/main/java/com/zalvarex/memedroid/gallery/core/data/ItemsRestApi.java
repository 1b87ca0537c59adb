/*
 * Declares the remote calls for gallery content: paged and id-based fetching of items for a
 * section or a user, fetching by a list of ids, and voting, each able to fail with
 * GeckoErrorException.
 */
package com.zalvarex.memedroid.gallery.core.data;

import com.zalvarex.common.error.GeckoErrorException;

import java.util.List;

public interface ItemsRestApi {

    public ItemsPage fetchPage(int section, int page, boolean includeNsfw) throws GeckoErrorException;

    /**
     * Parameter order differs from fetchPage: page comes before section here, so callers must not
     * swap them.
     */
    public ItemsPage fetchUserPage(String username, int page, int section) throws GeckoErrorException;

    public List<GalleryItem> fetchItems(int section, long afterId, int count, boolean includeNsfw) throws GeckoErrorException;

    public List<GalleryItem> fetchUserItems(String username, int count, long afterId) throws GeckoErrorException;

    public List<GalleryItem> fetchItemsAfter(int section, long afterId, int count, boolean nsfwEnabled) throws GeckoErrorException;

    public List<GalleryItem> fetchItemsByIds(List<Long> ids) throws GeckoErrorException;

    public void voteItem(long id, ItemVote vote) throws GeckoErrorException;

    enum ItemVote {
        UPVOTE, DOWNVOTE
    }
}
