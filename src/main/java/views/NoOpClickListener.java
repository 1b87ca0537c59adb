/*
 * Click listener whose handler body is empty, so it ignores every click.
 */
package views;

import android.view.View;

public final class NoOpClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View v) {
    }
}
