/*
 * Holds the test screen's views for UiTestController, which reads them and null-checks each one,
 * so any field may be left unset.
 */
package uitest;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ViewAnimator;

/** Views of the UI test screen. */
public final class TestViews {
    public ViewAnimator animator;
    public View buttonA;
    public View buttonB;
    public View buttonC;
    public View buttonD;
    public View buttonE;
    public View buttonF;
    public View buttonG;
    public ImageView imageA;
    public ImageView imageB;
    public ImageView imageC;
    public ImageView imageD;
    public ImageView imageE;
    public View labelA;
    public View labelB;
    public EditText inputField;
    /** imageA to imageE in order. */
    public ImageView[] images;
}
