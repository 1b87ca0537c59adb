/*
 * Loads one page of the user's uploads and turns it into a FeedbackResult with counts, a next
 * offset and a sorted item list. The first page (offset 0) also pulls the moderation list, then
 * asks for up to five more moderation pages while each reply comes back full. Later pages fetch
 * only published items. Moderation items get a content-derived negative id and status 2, and every
 * item gets the session's login token as uploader. Both lists are then converted, merged and
 * sorted.
 */
package app.uploads.data;

import java.util.ArrayList;
import java.util.Collections;

import app.ads2.ResponseUtils;
import app.error.NovaException;
import app.feed3.Item;
import app.util2.AccountController;
import app.util2.SessionManager;
import app.util2.SessionStore;
import app.media3.ItemList;
import app.feedback.FeedbackResult;
import app.sorting.ItemComparator;

public final class UploadedItemsLoader {
    public final UploadedItemsApi api;
    public final ResponseUtils helper;
    public final AccountController userProvider;

    public UploadedItemsLoader(UploadedItemsApi api, ResponseUtils helper, AccountController userProvider) {
        this.api=api;
        this.helper=helper;
        this.userProvider=userProvider;
    }

    public final FeedbackResult loadPage(int offset) throws NovaException {
        FeedbackResult result = new FeedbackResult();
        // items in moderation are only requested together with the first page
        int moderationOffset=0;
        int size = 100;
        // For offset 0 the call is fetchItems(0, 100, 0, 100). For offset 100 it is fetchItems(-1,
        // 0, 100, 100), which drops the moderation parameters.
        if (offset != 0) size = 0;
        if (offset != 0) moderationOffset=-1;
        ModerationPage tempList = api.fetchItems(moderationOffset, size, offset, 100);
        boolean hasMore = true;
        int storedOffset = 0;
        ArrayList<Item> candidatesWaiting = new ArrayList<>(tempList.itemsInModeration);
            ArrayList<Item> publishedItems = new ArrayList<>(tempList.publishedItems);
        result.approvedCount=tempList.approvedCount;
        result.inModerationCount=tempList.inModerationCount;
        result.rejectedCount=tempList.rejectedCount;
        // A short published page ends paging with nextOffset -1. A full one advances it, so offset
        // 0 with 100 published items gives nextOffset 100.
        if(publishedItems.size() < 100) offset = -1;
        else offset += publishedItems.size();
        result.nextOffset = offset;
        if (size > 0 && tempList.itemsInModeration.size() == size) {
            // fetch at most five more full pages of items in moderation
            int cycle = 5;
            // cycle is pre-decremented from 5, so the body runs for values 4 down to 0, at most
            // five times. storedOffset walks 100, 200 and on up to 500, and the loop stops at the
            // first reply shorter than 100.
            while (hasMore && --cycle >= 0) {
                storedOffset += size;
                tempList = api.fetchItems(storedOffset, size, -1, 0);
                candidatesWaiting.addAll(tempList.itemsInModeration);
                hasMore = tempList.itemsInModeration.size() == size;
            }
        }

        // items still in moderation get a negative id derived from their content
        for (Item item: candidatesWaiting
        ) {
            // Negating the absolute hash keeps every id at or below zero, even for
            // Integer.MIN_VALUE, whose absolute value stays negative. The hash uses the uploader
            // as parsed, since the login token is set afterwards, and equal uploader and title
            // give equal ids.
            item.id = -Math.abs((item.uploader + item.title).hashCode());
            item.status = 2;
        }
        AccountController userProvider= this.userProvider;
        // The cast requires the AccountController to be a SessionManager. Without a session store,
        // uploader stays null and every item's uploader is cleared.
        SessionStore tempUser = ((SessionManager) userProvider).getSessionStore();
        String uploader = null;
        if (tempUser != null) {
            uploader = tempUser.getLoginToken();
        }
        for (Item mappedItem:candidatesWaiting
             ) {
            mappedItem.uploader = uploader;
        }
        for (Item mappedItem:publishedItems
        ) {
            mappedItem.uploader = uploader;
        }
        helper.getClass();
        ArrayList requestList = ResponseUtils.convertToRequests(candidatesWaiting);
        ItemList items = result.items;
        items.addAll(requestList);
        items.addAll(ResponseUtils.convertToRequests(publishedItems));
        // Both converted lists go into result.items before one sort with ItemComparator(1), so the
        // final order comes from the comparator, not from the reply.
        Collections.sort(items, new ItemComparator(1));
        return result;
    }
}
