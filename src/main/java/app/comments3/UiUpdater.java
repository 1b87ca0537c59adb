/*
 * A Runnable that performs one of four UI updates chosen by kind, with value as its argument. Kind
 * 0 scrolls the comments list, kind 1 sets a drawer count badge, kind 2 shows an error with a code
 * on the login form, and any other kind switches a view pager page. target is cast per kind, so it
 * must match the kind given.
 */
package app.comments3;

import android.widget.TextView;

import app.account2.FormHolder;
import app.account2.LoginController;
import app.background.FeedSyncTask;
import app.core.AppCoordinator;
import app.http.Callback;
import app.feed4.PermissionFragment;

import com.pelrano.memedroid.views.widgets.AppDrawerView;
import com.pelrano.memedroid.views.widgets.EmptyRecyclerView;
import com.pelrano.memedroid.views.widgets.SafeMultitouchViewPager;
import com.pelrano.memedroid.R;

public final class UiUpdater implements Runnable {
    public final int kind;
    public final Object target;
    public final int value;

    /**
     * Argument order differs from field order: the second argument is value and the third is kind.
     */
    public UiUpdater(Object obj, int i, int i2) {
        this.kind = i2;
        this.target = obj;
        this.value = i;
    }

    @Override
    public final void run() {
        int value = this.value;
        Object target = this.target;
        switch (kind) {
            case 0:
                {
                    CommentsFragment2 fragment = (CommentsFragment2) target;
                    // Jump close to the target first so the smooth scroll stays short
                    if (value > 10) {
                        ((EmptyRecyclerView) fragment.viewHolder.recyclerView).scrollToPosition(value - 10);
                    }
                    ((EmptyRecyclerView) fragment.viewHolder.recyclerView).smoothScrollToPosition(value);
                    return;
                }
            case 1:
                {
                    AppCoordinator coordinator = ((FeedSyncTask) ((Callback) target).data).owner.coordinator;
                    // A zero count hides the badge and clears its text. A count above 99 shows
                    // "99+", so 150 shows "99+", and any other count shows its digits, so 7 shows
                    // "7".
                    if (value == 0) {
                        AppDrawerView drawerView = (AppDrawerView) ((Callback) coordinator.primary).data;
                        ((TextView) drawerView.views.titleView).setVisibility(8);
                        ((TextView) drawerView.views.titleView).setText(null);
                    } else {
                        Callback callback = (Callback) coordinator.primary;
                        String text;
                        if (value > 99) {
                            text = "99+";
                        } else {
                            callback.getClass();
                            text = String.valueOf(value);
                        }
                        AppDrawerView drawerView = (AppDrawerView) callback.data;
                        ((TextView) drawerView.views.titleView).setVisibility(0);
                        ((TextView) drawerView.views.titleView).setText(text);
                    }
                    return;
                }
            case 2:
                {
                    LoginController controller = (LoginController) target;
                    FormHolder form = controller.views;
                    // The form is null once its views are gone, in which case nothing is shown.
                    // The retry panel (forgotButton) replaces the spinner (submitButton).
                    if (form != null) {
                        form.forgotButton.setVisibility(0);
                        controller.views.submitButton.setVisibility(8);
                        controller.views.registerButton.setVisibility(8);
                        try {
                            FormHolder currentForm = controller.views;
                            // The code value is formatted into the generic error string; if
                            // building that text throws, a fixed try-again message is shown
                            // instead.
                            currentForm.statusText.setText(currentForm.context.getString(R.string.error_generic_with_code, Integer.valueOf(value)));
                        } catch (Exception e) {
                            controller.views.statusText.setText(R.string.error_try_again);
                        }
                    }
                    return;
                }
            // Moves the pager to page value with no smooth scroll.
            default:
                ((SafeMultitouchViewPager) ((PermissionFragment) target).postHolder.viewPager).setCurrentItem(value, false);
                return;
        }
    }
}
