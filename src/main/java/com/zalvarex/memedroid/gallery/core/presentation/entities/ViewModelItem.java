/*
 * Presentation-side contract for an item shown in the gallery: the same content fields as the
 * domain item plus UI state such as voting and loading status, and selected, read, locked, visible
 * and edited flags.
 */
package com.zalvarex.memedroid.gallery.core.presentation.entities;

import com.zalvarex.memedroid.gallery.core.domain.entities.Tag;

import java.util.List;

public interface ViewModelItem {
    String getTitle();

    void setTitle(String title);

    long getTimestamp();

    void setTimestamp(long timestamp);

    String getImageUrl();

    void setImageUrl(String imageUrl);

    int getVotesCount();

    void setVotesCount(int votesCount);

    boolean isPromoted();

    boolean isNsfw();

    void setNsfw(boolean nsfw);

    boolean isReady();

    void setLastUpdate(long lastUpdate);

    Uploader getUploader();

    void setUploader(Uploader uploader);

    VotingStatus getVotingStatus();

    void setVotingStatus(VotingStatus votingStatus);

    /**
     * Loading status can be set but has no getter in this contract.
     */
    void setLoadingStatus(LoadingStatus loadingStatus);

    long getId();

    String getSource();

    boolean isFavorite();

    void setFavorite(boolean favorite);

    boolean isSelected();

    List<Tag> getTags();

    void setTags(List<Tag> tags);

    int getCommentsCount();

    void setCommentsCount(int commentsCount);

    float getAspectRatio();

    /**
     * Read state is write-only in this contract.
     */
    void setRead(boolean read);

    boolean isLocked();

    interface Uploader {

        public String getName();

        public String getProfileUrl();
    }


    /**
     * Values run from not voted, through voting up or down, to voted.
     */
    enum VotingStatus {
        NOT_VOTED, VOTING_UP, VOTING_DOWN, VOTED
    }

    enum LoadingStatus {
        NOT_LOADED, LOADING, PREVIEW_LOADED, FULL_LOADED
    }

    enum Vote {
        UPVOTE, DOWNVOTE
    }

    boolean isVisible();

    boolean isEdited();

}
