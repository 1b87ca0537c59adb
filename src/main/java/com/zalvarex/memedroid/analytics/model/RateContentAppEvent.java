/*
 * Holds the details of a content rating: the content id, a source, the content type and the rating
 * value, with setters that return this for chaining. Unlike most of the sibling event models, it
 * does not extend AppEvent.
 */
package com.zalvarex.memedroid.analytics.model;

public class RateContentAppEvent {

    private long contentId;
    private String source;
    private ContentType contentType;
    private int rating;

    public long getContentId() {
        return contentId;
    }

    public RateContentAppEvent setContentId(long contentId) {
        this.contentId = contentId;
        return this;
    }

    public String getSource() {
        return source;
    }

    public ContentType getContentType() {
        return contentType;
    }

    public RateContentAppEvent setContentType(ContentType contentType) {
        this.contentType = contentType;
        return this;
    }

    public int getRating() {
        return rating;
    }

    /**
     * The rating is stored as given and stays 0 until this is called.
     */
    public RateContentAppEvent setRating(int rating) {
        this.rating = rating;
        return this;
    }

    /**
     * A nested enum of its own, not shared with the ContentType enums of the other events;
     * toString gives "Image" or "Video".
     */
    public enum ContentType {
        IMAGE("Image"),
        VIDEO("Video");

        private final String label;

        ContentType(String label) {
            this.label = label;
        }

        @Override
        public String toString() {
            return label;
        }
    }

}
