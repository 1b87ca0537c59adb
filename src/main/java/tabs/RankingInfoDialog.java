package tabs;

import android.view.View;

import com.pelrano.memedroid.R;

import ui.InfoDialogFragment;

/** Explains how the ranking is computed; a single OK button closes it. */
public class RankingInfoDialog extends InfoDialogFragment {

    @Override
    public String getTitle() {
        return getString(R.string.ranking);
    }

    @Override
    public CharSequence getMessage() {
        return getString(R.string.ranking_explanation);
    }

    @Override
    public String getPositiveText() {
        // The platform's own OK string, so it follows the device language.
        return getString(android.R.string.ok);
    }

    /** No negative button. */
    @Override
    public String getNegativeText() {
        return null;
    }

    /** false: the dialog closes when the button is tapped. */
    @Override
    public boolean isDismissOnPositive(View buttonView) {
        return false;
    }

    @Override
    public boolean isDismissOnNegative() {
        return false;
    }
}
