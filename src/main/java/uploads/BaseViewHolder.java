package uploads;

import android.view.View;

/**
 * Views of the uploads list screen: the root view and the feedback view that shows progress,
 * errors and the empty state in place of the list.
 */
public class BaseViewHolder {
    public final View rootView;
    public View feedbackView;

    public BaseViewHolder(View rootView, View feedbackView) {
        this.rootView = rootView;
        this.feedbackView = feedbackView;
    }
}
