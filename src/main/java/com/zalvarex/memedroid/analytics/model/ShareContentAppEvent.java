/*
 * Records a share of a content item as an AppEvent, holding the item's id, a source and the
 * content type. Setters return this so they can be chained.
 */
package com.zalvarex.memedroid.analytics.model;

public class ShareContentAppEvent extends AppEvent {

    private long contentId;
    private String source;
    private ContentType contentType;

    public long getContentId() {
        return contentId;
    }
    public ShareContentAppEvent setContentId(long contentId) {
        this.contentId = contentId;
        return this;
    }

    public String getSource() {
        return source;
    }

    public ContentType getContentType() {
        return contentType;
    }

    public ShareContentAppEvent setContentType(ContentType contentType) {
        this.contentType = contentType;
        return this;
    }

    /**
     * Nested enum used only by this event; toString returns the readable label, "Image" or
     * "Video".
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
