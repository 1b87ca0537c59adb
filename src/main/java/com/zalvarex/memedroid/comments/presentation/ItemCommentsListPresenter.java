/*
 * Drives a paged list of comments for one item: it loads pages of up to 100 through
 * CommentsLoader, drops any comment whose id has already been seen, and pushes the result to
 * ItemsCommentsListView. The comments list, the commentIds set and offset together record what has
 * been loaded and are reset together in reload. The loading flag lets only one page request run at
 * a time, and ordering changes are refused while it is set. Votes, replies and newly posted
 * comments go through their own loaders and callbacks, and new comments are placed according to
 * the current ordering.
 */
package com.zalvarex.memedroid.comments.presentation;

import android.content.Context;

import com.zalvarex.common.error.ErrorMapper;
import com.zalvarex.common.error.GeckoErrorException;
import com.zalvarex.common.inject.InstanceProvider;
import com.zalvarex.memedroid.comments.CommentUpdateListener;
import com.zalvarex.memedroid.comments.CommentVote;
import com.zalvarex.memedroid.comments.CommentsCallback;
import com.zalvarex.memedroid.comments.VoteCallback;
import com.zalvarex.memedroid.comments.domain.CommentsLoader;
import com.zalvarex.memedroid.comments.domain.CommentsOrdering;
import com.zalvarex.memedroid.comments.domain.RepliesLoader;
import com.zalvarex.memedroid.comments.domain.VoteRepository;
import com.zalvarex.memedroid.comments.domain.storage.OrderingStore;
import com.zalvarex.memedroid.comments.model.Comment;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class ItemCommentsListPresenter {

    private final InstanceProvider<RepliesLoader> repliesProvider;
    private final InstanceProvider<VoteRepository> votesProvider;
    private final Context context;
    private final ItemsCommentsListView view;
    private final CommentsLoader commentsLoader;
    private final ErrorMapper errorMapper;
    private final CommentsEventBus eventBus;
    private final OrderingStore orderingStore;
    private final long itemId;

    /**
     * loading blocks overlapping page requests; endReached is set once a page returns fewer than
     * 100 comments, and it stops loadMore.
     */
    private boolean loading;
    private boolean endReached;
    /**
     * The loaded top-level comments in display order, plus the ids seen so far; removeDuplicates
     * and onCommentAdded keep the set in step with the list.
     */
    private final List<Comment> comments = new ArrayList<>();
    private final Set<Long> commentIds = new HashSet<>();

    /**
     * Zero means no pending scroll; a nonzero id is scrolled to once, after the next non-empty
     * page, and then cleared.
     */
    private long scrollToId = 0;

    public ItemCommentsListPresenter(Context context, ItemsCommentsListView view, CommentsLoader commentsLoader,
                                     InstanceProvider<RepliesLoader> repliesLoader, InstanceProvider<VoteRepository> votesLoader,
                                     ErrorMapper errorMapper, CommentsEventBus eventBus, OrderingStore orderingStore,
                                     long itemId) {
        this.repliesProvider = repliesLoader;
        this.votesProvider = votesLoader;
        this.eventBus = eventBus;
        this.context = context.getApplicationContext();
        this.view = view;
        this.commentsLoader = commentsLoader;
        this.errorMapper = errorMapper;
        this.orderingStore = orderingStore;
        this.itemId = itemId;
    }

    public void setScrollToId(long scrollToId) {
        this.scrollToId = scrollToId;
    }

    /**
     * Shows the loading state and restores the saved ordering but requests no comments; the first
     * page comes from refresh or from an update event.
     */
    public void start() {
        view.setLoading(true);
        ordering = orderingStore.getOrdering();
        view.setOrdering(ordering);
        eventBus.subscribe(listener);
    }

    public void refresh() {
        loadPage();
    }

    /**
     * The number of unique comments kept so far, used as the start position of the next page
     * request.
     */
    private int offset = 0;

    private void loadPage() {
        // A call made while a request is running is dropped, not queued.
        if (loading) return;

        setLoading(true);
        commentsLoader.loadComments(itemId, offset, 100, ordering, loadCallback);
    }

    /**
     * The list is hidden while loading and shown again when loading ends.
     */
    public void setLoading(boolean loading) {
        this.loading = loading;
        this.view.setLoading(loading);
        view.setListVisible(!loading);
    }

    private CommentsCallback loadCallback = new CommentsCallback() {
        @Override public void onSuccess(List<Comment> comments) {
            setLoading(false);
            onCommentsLoaded(comments);
        }

        @Override public void onError(GeckoErrorException e) {
            setLoading(false);
            showError(e);
        }
    };

    private void showError(GeckoErrorException e) {
        String errorMessage = errorMapper.getMessage(e);
        view.showError(errorMessage, true);
    }

    private void onCommentsLoaded(List<Comment> commentsLoaded) {
        // A page shorter than the requested 100 comments is the last one
        endReached = commentsLoaded.size() < 100;
        // endReached uses the page size before duplicates are removed. For example, a full page of
        // 100 that holds 3 known ids still counts as not the end, adds 97 comments, and moves
        // offset from 100 to 197.
        if (!commentsLoaded.isEmpty()) {
            removeDuplicates(commentsLoaded);

            offset += commentsLoaded.size();
            comments.addAll(commentsLoaded);
            view.notifyDataChanged();
            if (scrollToId != 0) {
                view.scrollToComment(scrollToId);
                scrollToId = 0;
            }
        } else if (comments.isEmpty()) {
            view.setListVisible(false);
        }

        view.finishLoading();
    }

    /**
     * Removes already-seen comments from the caller's list in place and records each new id, so an
     * id repeated within one page is kept only once.
     */
    private void removeDuplicates(List<Comment> commentsLoaded) {
        for (Iterator<Comment> iterator = commentsLoaded.iterator(); iterator.hasNext(); ) {
            Comment comment = iterator.next();
            if (commentIds.contains(comment.getId())) iterator.remove();
            else commentIds.add(comment.getId());
        }
    }

    /**
     * On any update the view is refreshed and another page is requested; loadPage ignores the
     * request if one is already in flight.
     */
    private final CommentUpdateListener listener = new CommentUpdateListener() {
        @Override public void onCommentUpdate(CommentUpdate update) {
            view.updateComment(update, false);
            view.setComments(comments);
            loadPage();
        }
    };

    /**
     * Adds a second listener alongside the one registered in start; this one asks the view to
     * focus the updated comment.
     */
    public void observeUpdates() {
        eventBus.subscribe(new CommentUpdateListener() {
            @Override public void onCommentUpdate(CommentUpdate update) {
                view.updateComment(update, true);
            }
        });
    }

    public interface ItemsCommentsListView {

        void showError(String errorMessage, boolean showToast);

        void addComment(Comment comment);

        void updateVoteState(Comment comment);

        void addReplies(List<Comment> replies);

        void setComments(List<Comment> comments);

        void showVoteSuccess();

        void removeComment(Comment comment);

        void openCommentById(long commentId);

        void setListVisible(boolean visible);

        void setVoteState(Comment comment, CommentVote commentVote);

        void notifyDataChanged();

        void insertComment(Comment comment, InsertPosition position);

        void showComment(Comment comment);

        void scrollToComment(long scrollToId);

        void showErrorMessage(String message);

        void updateComment(CommentUpdate update, boolean focusUpdatedItem);

        void showAlreadyVoted(Comment comment);

        void dismissError();

        void showToast(String message);

        void setRepliesLoading(Comment comment, boolean loading);

        void setOrdering(CommentsOrdering ordering);

        void finishLoading();

        void setLoading(boolean loading);

        enum InsertPosition {
            AT_THE_END,
            AT_THE_START
        }

    }

    public void dismissError() {
        view.dismissError();
    }

    public void openComment(Comment comment) {
        view.openCommentById(comment.getId());
    }

    public void showComment(Comment comment) {
        view.showComment(comment);
    }

    public void removeComment(Comment comment) {
        view.removeComment(comment);
    }

    public void showToast(String message) {
        if (message != null) view.showToast(message);
    }

    /**
     * Replies are attached to the comment object before the view gets them, and the loading
     * indicator is cleared on both success and error.
     */
    public void loadReplies(final Comment comment) {
        view.setRepliesLoading(comment, true);
        repliesProvider.get().loadReplies(comment, new CommentsCallback() {
            @Override public void onSuccess(List<Comment> replies) {
                view.setRepliesLoading(comment, false);
                for (Comment reply : replies) {
                    comment.addReply(reply);
                }

                view.addReplies(replies);
            }

            @Override public void onError(GeckoErrorException e) {
                view.showErrorMessage(errorMapper.getMessage(e));
                view.setRepliesLoading(comment, false);
            }
        });
    }

    public void downvote(final Comment comment) {
        vote(comment, CommentVote.DOWNVOTE);
    }

    public void upvote(final Comment comment) {
        vote(comment, CommentVote.UPVOTE);
    }

    /**
     * The view shows the vote as pending before the request, and both callbacks clear it with a
     * null state. On error, code 8010 is shown as already voted and any other error as a mapped
     * message.
     */
    private void vote(final Comment comment, final CommentVote commentVote) {
        view.setVoteState(comment, commentVote);

        votesProvider.get().vote(comment, commentVote, new VoteCallback() {
            @Override public void onSuccess() {
                view.updateVoteState(comment);
                view.setVoteState(comment, null);
                view.showVoteSuccess();
            }

            @Override public void onError(GeckoErrorException exception) {
                view.setVoteState(comment, null);
                if (exception.hasCode(8010)) {
                    view.showAlreadyVoted(comment);
                } else {
                    view.showErrorMessage(errorMapper.getMessage(exception));
                }
            }
        });
    }

    /**
     * Comments for other items are ignored. With BY_TIME and more pages still to load, the comment
     * is only handed to the view for the end of the list and is not stored. Otherwise BY_TIME
     * appends it, and BY_RATING inserts it before the first negative score; if that position is
     * past every loaded comment while more pages remain, it too goes only to the view's end.
     * Example: loaded scores 5, 2, -1 give index 2, so the new comment sits between 2 and -1.
     */
    public void onCommentAdded(Comment comment) {
        if (comment.getItemId() != itemId) return;

        int index;
        boolean addAtEnd = !endReached && ordering == CommentsOrdering.BY_TIME;
        if (addAtEnd) view.insertComment(comment, ItemsCommentsListView.InsertPosition.AT_THE_END);
        else {
            if (ordering == CommentsOrdering.BY_TIME) index = comments.size();
            else {
                index = findInsertIndex();
                if (!endReached && index == comments.size()) {
                    view.insertComment(comment, ItemsCommentsListView.InsertPosition.AT_THE_END);
                    return;
                }
            }
            commentIds.add(comment.getId());
            comments.add(index, comment);
            view.addComment(comment);
        }
    }

    // Position of the first scored comment with a negative score
    private int findInsertIndex() {
        // Comments without a score never stop the scan, and if none is negative the result equals
        // comments.size().
        int index = 0;
        for (Comment parentComment : comments) {
            if (parentComment.hasScore() && parentComment.getScore() < 0) {
                break;
            }
            index++;
        }
        return index;
    }

    public void onReplyAdded(Comment reply) {
        // The parent is searched for only among loaded top-level comments, so a reply whose parent
        // is not in the list is dropped.
        Comment parent = findCommentById(reply.getParentId());
        if (parent == null) return;

        if (parent.hasLoadedReplies()) {
            parent.addReply(reply);
            List<Comment> replies = new ArrayList<Comment>();
            replies.add(reply);
            view.addReplies(replies);
        } else {
            view.insertComment(reply, ItemsCommentsListView.InsertPosition.AT_THE_END);
        }
        // The reply count rises by one in both branches.
        parent.setReplyCount(parent.getReplyCount() + 1);
    }

    private Comment findCommentById(long id) {
        for (Comment comment : comments) {
            if (comment.getId() == id) return comment;
        }
        return null;
    }

    public void loadMore() {
        // Does nothing once a short page has been seen.
        if (!endReached) loadPage();
    }

    /**
     * BY_RATING applies only until start replaces it with the stored ordering.
     */
    private CommentsOrdering ordering = CommentsOrdering.BY_RATING;

    public void setOrdering(CommentsOrdering ordering) {
        // Ignored while a page is loading, so the ordering cannot change under a request that is
        // in flight.
        if (loading) return;

        this.ordering = ordering;
        orderingStore.setOrdering(this.ordering);
        reload();
        view.setOrdering(ordering);
    }

    /**
     * The id set must be cleared along with the list, or comments fetched again in the new order
     * would be dropped as duplicates; offset goes back to 0 so paging restarts from the first
     * comment.
     */
    private void reload() {
        comments.clear();
        offset = 0;
        commentIds.clear();
        view.setComments(comments);
        loadPage();
    }

}
