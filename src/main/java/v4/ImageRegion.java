package v4;

/**
 * A rectangle on a meme template, in fractions of the image content (0..1), with the label of
 * what goes there (e.g. a text box's name).
 */
public class ImageRegion {
    public float left;
    public float top;
    public float right;
    public float bottom;
    public String label;
    /** The text the user entered for this region (null until set). */
    public String text;

    /** True when the point (fractions of the content) lies strictly inside. */
    public boolean contains(float x, float y) {
        // The comparisons are strict, so a point on an edge is outside. A region with left >=
        // right or top >= bottom contains nothing.
        return x > left && x < right && y > top && y < bottom;
    }

    public float width() {
        // A fraction of the content. For example, left 0.25 and right 0.75 give 0.5. The result is
        // negative if the edges are swapped.
        return right - left;
    }

    public float height() {
        return bottom - top;
    }
}
