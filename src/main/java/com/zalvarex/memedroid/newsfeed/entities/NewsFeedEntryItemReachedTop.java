/*
 * Feed entry for an item that reached a top list, created with Category.USER_CONTENT through
 * NewsFeedEntryItem's constructor; it records the top type and a position.
 */
package com.zalvarex.memedroid.newsfeed.entities;

public class NewsFeedEntryItemReachedTop extends NewsFeedEntryItem {

    private TopType topType;
    private int position;

    public NewsFeedEntryItemReachedTop () {
        super(NewsFeedEntry.Category.USER_CONTENT);
    }

    public TopType getTopType () {
        return topType;
    }

    public void setTopType (TopType topType) {
        this.topType = topType;
    }

    public void setPosition (int position) {
        this.position = position;
    }

    /**
     * Same four periods as TopPeriod but in mixed case, so Enum.valueOf with a name from one enum
     * fails on the other without case conversion.
     */
    public static enum TopType {
        Day,
        Week,
        Month,
        Ever
    }

}
