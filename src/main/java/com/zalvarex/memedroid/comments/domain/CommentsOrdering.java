/*
 * The two sort orders an item's comments can be loaded in.
 */
package com.zalvarex.memedroid.comments.domain;

public enum CommentsOrdering {
    BY_RATING,
    BY_TIME
}
