/*
 * Caches a spinner row's text view in the row's tag.
 */
package app.upload2;

import android.widget.TextView;

public final class SpinnerItemHolder {
    public TextView textView;

    public SpinnerItemHolder() {
    }
}
