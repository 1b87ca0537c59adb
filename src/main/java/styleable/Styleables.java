package styleable;

import com.pelrano.memedroid.R;

/**
 * Attribute sets read with obtainStyledAttributes, in the index order the readers use (attribute
 * names in alphabetical order, as aapt sorts a declare-styleable).
 */
public final class Styleables {

    /**
     * The crop overlay's style: 0 highlightColor (color), 1 showCircle (boolean),
     * 2 showHandles (enum: changing, always, never), 3 showThirds (boolean).
     */
    public static final int[] CROP_IMAGE = {
            R.attr.highlightColor,
            R.attr.showCircle,
            R.attr.showHandles,
            R.attr.showThirds,
    };

    /**
     * Constants only. Adding an attribute to CROP_IMAGE out of alphabetical order shifts the
     * indexes its readers rely on.
     */
    private Styleables() {
    }
}
