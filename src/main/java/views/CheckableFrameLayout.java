/*
 * Frame layout that keeps a checked flag for the Checkable interface.
 */
package views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Checkable;
import android.widget.FrameLayout;

public abstract class CheckableFrameLayout extends FrameLayout implements Checkable {
    public boolean checked;

    @Override
    public final boolean isChecked() {
        return checked;
    }

    /**
     * Not final, unlike the getter and toggle, so subclasses can hook state changes.
     */
    @Override
    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    @Override
    public final void toggle() {
        // Goes through setChecked so a subclass overriding it also sees toggles.
        setChecked(!checked);
    }

    public CheckableFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
