/*
 * Registers itself as the click listener of every button that is present. onClick finds the tapped
 * button by reference comparison and acts on the other views in TestViews. Each view is
 * null-checked before use, so an incomplete screen still works. After its own handling it forwards
 * the tap to the listener.
 */
package uitest;

import android.view.View;
import android.widget.TextView;

/**
 * Drives the UI test screen: A/B step the animator back and forth, C copies the input into the
 * labels, D/E show and hide the images, F/G enable and disable the input. Every tap is also
 * passed to the optional listener.
 */
public final class UiTestController implements View.OnClickListener {
    public final TestViews views;
    public final View.OnClickListener listener;

    public UiTestController(TestViews views, View.OnClickListener listener) {
        this.views = views;
        this.listener = listener;
        // Gathers the seven buttons so that any missing one is skipped instead of failing the
        // registration.
        View[] buttons = {views.buttonA, views.buttonB, views.buttonC, views.buttonD, views.buttonE,
                views.buttonF, views.buttonG};
        for (View button : buttons) {
            if (button != null) {
                button.setOnClickListener(this);
            }
        }
    }

    @Override
    public void onClick(View view) {
        TestViews v = views;
        // Views are compared by reference, so if two fields held the same view, the first matching
        // branch would win.
        if (view == v.buttonA) {
            if (v.animator != null) {
                v.animator.showPrevious();
            }
        } else if (view == v.buttonB) {
            if (v.animator != null) {
                v.animator.showNext();
            }
        } else if (view == v.buttonC) {
            CharSequence text = v.inputField != null ? v.inputField.getText() : null;
            setLabel(v.labelA, text);
            setLabel(v.labelB, text);
        } else if (view == v.buttonD || view == v.buttonE) {
            // D shows the images and E hides them with GONE, so hidden images also give up their
            // layout space.
            int visibility = view == v.buttonD ? View.VISIBLE : View.GONE;
            if (v.images != null) {
                for (View image : v.images) {
                    if (image != null) {
                        image.setVisibility(visibility);
                    }
                }
            }
        } else if (view == v.buttonF || view == v.buttonG) {
            if (v.inputField != null) {
                // True for F and false for G.
                v.inputField.setEnabled(view == v.buttonF);
            }
        }
        // Runs for every tap, including a view that matched no branch, and only after this class
        // has updated the views.
        if (listener != null) {
            listener.onClick(view);
        }
    }

    private static void setLabel(View label, CharSequence text) {
        // Labels are typed as View, so a label that is not a TextView is left unchanged.
        if (label instanceof TextView) {
            ((TextView) label).setText(text);
        }
    }
}
