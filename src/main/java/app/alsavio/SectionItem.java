package app.alsavio;

import app.feed2.FeedItem;

/**
 * Represents a section header or an item belonging to a section.
 */
public final class SectionItem {
    public boolean isHeader;
    public FeedItem item;
    // the flat list position where the section begins
    // - which might not coincide with the item's position
    public int sectionStart;
    // the batch total shown in the section header
    public int count;
}
