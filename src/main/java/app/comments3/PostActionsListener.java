/*
 * Callbacks for actions on a comment; every method takes the PostItem except onCopyLink, which
 * receives a string.
 */
package app.comments3;

public interface PostActionsListener {
    void onReport(PostItem postItem);

    void onUpvote(PostItem postItem);

    void onDownvote(PostItem postItem);

    void onShare(PostItem postItem);

    void onSave(PostItem postItem);

    void onHide(PostItem postItem);

    void onCopyLink(String str);
}
