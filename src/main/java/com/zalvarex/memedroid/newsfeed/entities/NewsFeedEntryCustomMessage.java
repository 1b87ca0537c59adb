/*
 * News feed entry for a free-form message, always created with Category.OTHER; it adds a title, a
 * url and an action to the base fields.
 */
package com.zalvarex.memedroid.newsfeed.entities;

public class NewsFeedEntryCustomMessage extends NewsFeedEntry {

    private String title;
    private String url;
    /**
     * Stays null until setAction is called; the enum includes NONE as an explicit value.
     */
    private CustomMessageAction action;

    public NewsFeedEntryCustomMessage () {
        super(Category.OTHER);
    }

    public String getTitle () {
        return title;
    }

    public void setTitle (String title) {
        this.title = title;
    }

    public String getUrl () {
        return url;
    }

    public void setUrl (String url) {
        this.url = url;
    }

    public CustomMessageAction getAction () {
        return action;
    }

    public void setAction (CustomMessageAction action) {
        this.action = action;
    }

    public static enum CustomMessageAction {
        GO, INSTALL, VIEW, OPEN, MORE, NONE
    }

}
