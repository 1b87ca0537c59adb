/*
 * Records a report of a content item as an AppEvent, holding the item's id and whether it is an
 * image or a video, with setters that return this.
 */
package com.zalvarex.memedroid.analytics.model;

public class ReportContentAppEvent  extends AppEvent{

    private long contentId;
    private ContentType contentType;

    public ReportContentAppEvent setContentId(long contentId) {
        this.contentId = contentId;
        return this;
    }

    public ContentType getContentType() {
        return contentType;
    }

    public ReportContentAppEvent setContentType(ContentType contentType) {
        this.contentType = contentType;
        return this;
    }

    /**
     * toString yields "Image" or "Video", not the constant name.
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
