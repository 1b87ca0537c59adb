package viewitems;

/** A comment of a meme maker template as the template list shows it. */
public class CommentItem {
    public int id;
    public int userId;
    public String userName;
    public String text;
    /** When it was written, in ms. */
    public long date;
    public int score;
}
