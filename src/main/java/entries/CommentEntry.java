package entries;

/**
 * One comment inside an {@link ItemEntry} as the API returns it (parsed with Gson): id, author
 * id and name, text, date and score.
 */
public final class CommentEntry {
    /**
     * Written only by Gson during parsing; there are no setters, so an instance keeps the parsed
     * values.
     */
    private int id;
    private int userId;
    private String userName;
    private String text;
    private long date;
    private int score;

    public int getId() {
        return id;
    }

    public int getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getText() {
        return text;
    }

    public long getDate() {
        return date;
    }

    public int getScore() {
        return score;
    }
}
