/*
 * Base for feed items, holding the fields that ItemParser fills for both image and video items.
 */
package app.feed3;

import java.util.ArrayList;

public abstract class Item {
    public long fetchedAt;
    public long id;
    public String uploader;
    public int votes;
    public int popularVotes;
    public String language;
    public String title;
    public boolean visited;
    public boolean voted;
    public long createdAt;
    public int status;
    public int totalComments;
    public ArrayList<String> tags;

    public Item() {
        // Status 1 and an empty tag list match the defaults ItemParser uses for missing fields.
        this.status = 1;
        this.tags = new ArrayList<>();
    }
}
