/*
 * Holds one meme template: its id, descriptive text, and source image URL and size, plus the lists
 * of image and text items placed on it, a featured flag and a featured status. It is a plain data
 * holder with no behaviour beyond getters and setters.
 */
package com.zalvarex.memefactory.lib.domain;

import java.util.List;

public class Template {

    public enum FeaturedStatus {
        NONE, HOT, POPULAR, NEW
    }

    private String name;
    private String description;
    private String imageUrl;
    private int width;
    private int height;
    private int viewCount;
    /**
     * The boolean and the status enum are stored independently; setting one does not change the
     * other.
     */
    private boolean featured;
    private List<TemplateImage> images;
    private List<TemplateText> texts;
    /**
     * Starts as NONE; the setter stores whatever it is given, including null.
     */
    private FeaturedStatus featuredStatus = FeaturedStatus.NONE;

    /**
     * Fixed at construction and has no setter, so a template keeps the id it was created with.
     */
    private final int id;

    public Template(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getId() {
        return id;
    }

    /**
     * Null until setImages is called; the setter keeps the caller's list reference, so later
     * changes to that list show through here.
     */
    public List<TemplateImage> getImages() {
        return images;
    }

    public List<TemplateText> getTexts() {
        return texts;
    }

    public FeaturedStatus getFeaturedStatus() {
        return featuredStatus;
    }

    public void setFeaturedStatus(FeaturedStatus featuredStatus) {
        this.featuredStatus = featuredStatus;
    }

    public void setImages(List<TemplateImage> images) {
        this.images = images;
    }

    public void setTexts(List<TemplateText> texts) {
        this.texts = texts;
    }

    public int getViewCount() {
        return viewCount;
    }

    public boolean isFeatured() {
        return featured;
    }

    public void setFeatured(boolean featured) {
        this.featured = featured;
    }
}
