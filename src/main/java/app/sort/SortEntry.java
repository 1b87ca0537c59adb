package app.sort;

/** One entry of a {@link SortKey}: texts, links and three raw display modes with a box a..d. */
public final class SortEntry {

    public String title;
    public String subtitle;
    public int score;
    public int kind;
    public String url;
    public String thumb;
    public int typeA;
    public int typeB;
    public int typeC;
    public float a;
    public float b;
    public float c;
    public float d;
}
