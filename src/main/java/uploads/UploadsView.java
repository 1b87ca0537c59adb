package uploads;

import androidx.fragment.app.Fragment;

/** The screen that lists the user's uploads. */
public abstract class UploadsView extends Fragment {
    /** The screen's views; null while it has no view. */
    public BaseViewHolder holder;
}
