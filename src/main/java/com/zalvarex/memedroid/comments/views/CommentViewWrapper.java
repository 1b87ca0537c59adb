/*
 * Wraps one Comment with the UI state its row needs: collapse, flag, selection, display and edit
 * flags, a voting status and a menu status. It also holds links to neighbouring wrappers. Every
 * field is read or written only through plain accessors, so callers own all state changes.
 * Equality depends only on the wrapped comment's id.
 */
package com.zalvarex.memedroid.comments.views;

import com.zalvarex.memedroid.comments.model.Comment;

public class CommentViewWrapper {

	private final Comment comment;
	private boolean collapsed, flagged, selected, displayed, editing;
	private VotingStatus votingStatus = VotingStatus.NONE;
	private MenuStatus menuStatus = MenuStatus.HIDDEN;
	/**
	 * Neighbour links are only stored here; callers set them, and the wrapper never keeps them
	 * consistent with each other.
	 */
	private CommentViewWrapper next, previous;

	public CommentViewWrapper(Comment comment) {
		this.comment = comment;
	}

	public Comment getComment() {
		return comment;
	}

	public boolean isCollapsed() {
		return collapsed;
	}

	public void setCollapsed(boolean collapsed) {
		this.collapsed = collapsed;
	}

	public VotingStatus getVotingStatus() {
		return votingStatus;
	}

	public void setVotingStatus(VotingStatus votingStatus) {
		this.votingStatus = votingStatus;
	}

	public MenuStatus getMenuStatus() {
		return menuStatus;
	}

	public void setMenuStatus(MenuStatus menuStatus) {
		this.menuStatus = menuStatus;
	}

	public boolean isFlagged() {
		return flagged;
	}

	public void setFlagged(boolean flagged) {
		this.flagged = flagged;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	public void setPrevious(CommentViewWrapper previous) {
		this.previous = previous;
	}

	public CommentViewWrapper getNext() {
		return next;
	}

	public void setNext(CommentViewWrapper next) {
		this.next = next;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;

		CommentViewWrapper that = (CommentViewWrapper) o;

		// Compares ids only, so two wrappers around different Comment objects with the same id are
		// equal whatever their UI flags.
		return !(comment.getId() != that.comment.getId());

	}

	@Override
	public int hashCode() {
		return comment.hashCode();
	}

	public boolean isDisplayed() {
		return displayed;
	}

	public void setDisplayed(boolean displayed) {
		this.displayed = displayed;
	}

	public boolean isEditing() {
		return editing;
	}

	public void setEditing(boolean editing) {
		this.editing = editing;
	}

	public enum VotingStatus {
		UPVOTING, DOWNVOTING, NONE
	}

	/**
	 * Menu states, kept in the order the enum declares them; set and read only through the
	 * accessors above.
	 */
	protected enum MenuStatus {
		HIDDEN, HIDDING, SHOWING, SHOWN
	}

}
