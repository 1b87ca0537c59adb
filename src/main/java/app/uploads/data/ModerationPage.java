/*
 * Holds one parsed reply for the uploads screen: three moderation counts, the items still in
 * moderation and the items already published.
 */
package app.uploads.data;

import java.util.ArrayList;
import java.util.List;

public final class ModerationPage {
    public int approvedCount;
    public int inModerationCount;
    public int rejectedCount;
    public ArrayList itemsInModeration;
    public List publishedItems;

    public ModerationPage() {
    }
}
