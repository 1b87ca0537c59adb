package app.feed4;

import android.view.View;

import feedback.FeedbackController;

public final class ToggleClickListener implements View.OnClickListener {

    public final FeedbackController target;

    // 0 closes the target directly; any other mode marks it as closed by the user first
    public final int mode;

    public ToggleClickListener(FeedbackController target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public void onClick(View v) {
        switch (mode) {
            case 0:
                target.close(true);
                break;
            default:
                // closedByUser is set before close so the close handling can already see that the
                // user closed it.
                target.closedByUser = true;
                target.close(true);
        }
    }
}
