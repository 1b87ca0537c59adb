package viewitems;

/**
 * A text slot of a meme template ({@link SortKey#textItems}): the box it is drawn in, as fractions
 * of the canvas, its alignments (modes, see app.display.DisplayModeResolver), the text the user
 * entered and the template's default text, each with its fill and stroke colours.
 */
public final class TextItem {
    /**
     * Edges are fractions from 0 to 1 of the canvas. For example, left 0.1 on a 500 px wide canvas
     * is 50 px.
     */
    public float left;
    public float top;
    public float right;
    public float bottom;
    public int horizontalAlignment;
    public int verticalAlignment;
    /** What the user typed; null when nothing was entered. */
    public String fallbackText;
    public int fillColor;
    public int strokeColor;
    /** The template's placeholder text, drawn when the user entered none. */
    public String defaultText;
    /**
     * These go with defaultText. fillColor and strokeColor go with the user's text.
     */
    public int defaultFillColor;
    public int defaultStrokeColor;
}
