package app.comments3;

import androidx.fragment.app.FragmentActivity;

/**
 * Shows the API errors of a screen as message dialogs (see {@link ApiResponse#handleError}).
 */
public class ErrorPresenter extends ApiResponse {
    public ErrorPresenter(FragmentActivity activity) {
        // Hands the activity and kind 11 to ApiResponse, which shows the errors.
        super(activity, 11);
    }
}
