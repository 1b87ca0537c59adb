/*
 * Base class for news feed entries: a subclass fixes the Category through the protected
 * constructor, and id, timestamp, read flag, text, hidden flag and count are filled in afterwards
 * through setters. Category is final, so an entry's category cannot change after construction.
 */
package com.zalvarex.memedroid.newsfeed.entities;

public abstract class NewsFeedEntry {

    public static enum Category {

        /**
         * The codes are powers of two from 2 to 32, and they are not in declaration order; each
         * getValue result is a distinct single bit.
         */
        USER_CONTENT (4),
        SUBSCRIPTION_CONTENT (32),
        SOCIAL (8),
        COMMENTS (16),
        OTHER (2);

        private int value;

        private Category (int value) { this.value = value; }

        public int getValue () {
            return value;
        }

    }

    private long id;
    private long timestamp;
    private boolean read;
    private String text;
    private boolean hidden;
    private int count;
    private final Category category;

    protected NewsFeedEntry (Category category) {
        this.category = category;
    }

    public void setId (long id) {
        this.id = id;
    }

    public long getTimestamp () {
        return timestamp;
    }

    public void setTimestamp (long timestamp) {
        this.timestamp = timestamp;
    }

    public boolean isRead () {
        return read;
    }

    public void setRead (boolean read) {
        this.read = read;
    }

    public String getText () {
        return text;
    }

    public void setText (String text) {
        this.text = text;
    }

    public void setHidden (boolean hidden) {
        this.hidden = hidden;
    }

    public int getCount () {
        return count;
    }

    public void setCount (int count) {
        this.count = count;
    }

    public Category getCategory () {
        return category;
    }
}
