/*
 * Abstract animatable drawable that adds two hooks: whether it is active, and setting the frame it
 * shows.
 */
package app.drawable;

import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;

public abstract class AnimatedWrapperDrawable extends Drawable implements Animatable {
    public abstract boolean isActive();

    public abstract void setFrame(int frame);
}
