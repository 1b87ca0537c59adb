/*
 * Contract for a gallery item in the domain layer: identity, title, image, timestamps, vote count
 * and score, tags, uploader, comments, NSFW and promoted flags, favorite state, publish status and
 * aspect ratio, mostly as getter and setter pairs.
 */
package com.zalvarex.memedroid.gallery.core.domain.entities;

import java.util.List;

public interface Item {

    boolean isFavorite();

    void setFavorite(boolean isFavorite);

    long getId();

    void setId(long id);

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

    void setLastUpdate(long lastUpdate);

    /**
     * Takes a value named totalVotes; the score is read back through getScore, apart from
     * getVotesCount.
     */
    void setScore(int totalVotes);

    Uploader getUploader();

    void setUploader(Uploader uploader);

    long getLastUpdate();

    String getSource();

    List<Tag> getTags();

    void setTags(List<Tag> tags);

    int getScore();

    /**
     * Read-only view of who posted the item.
     */
    interface Uploader {

        public String getName();

        public String getProfileUrl();
    }

    int getCommentsCount();

    void setCommentsCount(int commentsCount);

    public PublishStatus getPublishStatus();

    public void setPublishStatus(PublishStatus status);

    float getAspectRatio();

    enum PublishStatus {
        PUBLISHED, READY_FOR_PUBLISH, MODERATING
    }
}
