/*
 * Describes one text box on a template: the text and font, a rectangle given by x, y, width and
 * height, and three alignment settings, each defaulting to CENTER. It adds these to TemplateItem
 * as plain fields with unchecked getters and setters.
 */
package com.zalvarex.memefactory.lib.domain;

public class TemplateText extends TemplateItem {

    /**
     * One set of values serves horizontal, vertical and line alignment, with START and END as the
     * two edges.
     */
    public static enum Alignment {
        START,

        CENTER,

        END
    }

    private String text;
    private String fontFamily;
    /**
     * Position and size are ints with no bounds check, so negative or zero values are stored as
     * given.
     */
    private int x;
    private int y;
    private int width;
    private int height;
    private Alignment horizontalAlignment = Alignment.CENTER;
    private Alignment verticalAlignment = Alignment.CENTER;
    private Alignment lineAlignment = Alignment.CENTER;


    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getFontFamily() {
        return fontFamily;
    }

    public void setFontFamily(String fontFamily) {
        this.fontFamily = fontFamily;
    }

    public Alignment getHorizontalAlignment() {
        return horizontalAlignment;
    }

    /**
     * Null is accepted and replaces the CENTER default.
     */
    public void setHorizontalAlignment(Alignment horizontalAlignment) {
        this.horizontalAlignment = horizontalAlignment;
    }

    public Alignment getVerticalAlignment() {
        return verticalAlignment;
    }

    public void setVerticalAlignment(Alignment verticalAlignment) {
        this.verticalAlignment = verticalAlignment;
    }

    public Alignment getLineAlignment() {
        return lineAlignment;
    }

    public void setLineAlignment(Alignment lineAlignment) {
        this.lineAlignment = lineAlignment;
    }

    public int getX() {
        return x;
    }

    public void setX(int x) {
        this.x = x;
    }

    public int getY() {
        return y;
    }

    public void setY(int y) {
        this.y = y;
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
}
