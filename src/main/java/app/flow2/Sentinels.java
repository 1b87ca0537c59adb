/*
 * Holds one shared MultiListener constant labelled NULL.
 */
package app.flow2;

import crop.MultiListener;

public abstract class Sentinels {
    public static final MultiListener NULL_MARKER = new MultiListener("NULL", 27);
}
