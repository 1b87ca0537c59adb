package app.dialogs;

import preference.SimplePreferenceFragment;

/**
 * The uploaded-items hint dialog. The creator passes title, button text, content layout and
 * whether to show the "don't show again" box as arguments; ticking the box turns the hint off
 * (see SimplePreferenceFragment).
 */
public class ConfirmDialogFragment extends SimplePreferenceFragment {
}
