/*
 * Grows a RoundedImageView's border to 10 dp when it gains focus and shrinks it to 5 dp when it
 * loses focus. Type 0 and every other type behave the same.
 */
package app.gallery;

import android.view.View;

import app.utils.Units;

import com.makeramen.roundedimageview.RoundedImageView;

public final class FocusBorderListener implements View.OnFocusChangeListener {
    public final int type;

    public FocusBorderListener(int type) {
        this.type = type;
    }

    @Override
    public final void onFocusChange(View view, boolean z) {
        switch (this.type) {
            case 0:
                if (z) {
                    ((RoundedImageView) view).setBorderWidth(Units.dpToPx(view.getContext(), 10.0f));
                    return;
                } else {
                    ((RoundedImageView) view).setBorderWidth(Units.dpToPx(view.getContext(), 5.0f));
                    return;
                }
            default:
                if (z) {
                    ((RoundedImageView) view).setBorderWidth(Units.dpToPx(view.getContext(), 10.0f));
                    return;
                } else {
                    ((RoundedImageView) view).setBorderWidth(Units.dpToPx(view.getContext(), 5.0f));
                    return;
                }
        }
    }
}
