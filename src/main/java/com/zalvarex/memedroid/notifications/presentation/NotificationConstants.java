/*
 * Holds int codes for notification groups and notification types, each read through getValue.
 */
package com.zalvarex.memedroid.notifications.presentation;

public class NotificationConstants {

    public static enum Group {
        /**
         * NEWS_FEED_SUMMARY is 1 in both Group and Type, so the number alone does not show which
         * enum it came from.
         */
        NONE(0),
        NEWS_FEED_SUMMARY (1);

        private final int value;

        private Group (int value) {
            this.value = value;
        }

        public int getValue () { return value; }
    }

    public static enum Type {
        NEWS_FEED_SUMMARY (1),
        ITEM_PUBLISHED (2)
        ;

        private final int value;

        private Type (int value) {
            this.value = value;
        }

        public int getValue () { return value; }

    }

}
