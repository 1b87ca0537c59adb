/*
 * The two directions a vote on a comment can take.
 */
package com.zalvarex.memedroid.comments;

public enum CommentVote {
    UPVOTE,
    DOWNVOTE
}
