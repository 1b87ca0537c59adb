/*
 * Mutable holder of four strings, five ints and four floats for one entry; every private field is
 * written only through its own setter, which stores the argument as given, and no method of this
 * class reads any of them back.
 */
package app.payload;

/** JSON form of one sort entry; the type fields hold the server codes 1..3. */
public final class ItemPayload {

    private String title;
    private String subtitle;
    private int score;
    private int kind;
    private String url;
    private String thumb;
    private int typeA;
    private int typeB;
    private int typeC;
    private float a;
    private float b;
    private float c;
    private float d;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public void setKind(int kind) {
        this.kind = kind;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    /**
     * No range check happens here: setTypeA, like setTypeB and setTypeC below, stores any int, so
     * values outside 1..3 pass through unchanged.
     */
    public void setTypeA(int typeA) {
        this.typeA = typeA;
    }

    public void setTypeB(int typeB) {
        this.typeB = typeB;
    }

    public void setTypeC(int typeC) {
        this.typeC = typeC;
    }

    public void setA(float a) {
        this.a = a;
    }

    public void setB(float b) {
        this.b = b;
    }

    public void setC(float c) {
        this.c = c;
    }

    public void setD(float d) {
        this.d = d;
    }
}
