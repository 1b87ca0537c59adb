/*
 * Password reset screen. It reads an email from its arguments, binds its views through ItemViews,
 * starts in the idle state and sends contentView clicks to a ClickHandler. showProgress switches
 * between the progress and idle views and blocks repeat taps while busy.
 */
package app.account2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import app.base.BaseFragment;
import app.comments3.ApiResponse;
import app.comments3.ItemViews;
import app.ui.ClickHandler;
import app.util2.AccountController;
import app.util2.AppHelper;
import com.pelrano.memedroid.R;

public class PasswordResetFragment extends BaseFragment {
    public String email;

    public AccountController component;
    public ItemViews views;

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() must be non-null, or creation throws here; the email is null if the key
        // is absent.
        this.email = this.getArguments().getString("LFgS-Ghas_23");
        this.component = AppHelper.getInstance(getActivity());
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle state) {
        return inflater.inflate(R.layout.fragment_password_reset, container, false);
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        this.views = null;
    }

    @Override
    public final void onViewCreated(View view, @Nullable Bundle state) {
        super.onViewCreated(view, state);
        this.views = new ItemViews(2, view);
        this.views.titleView = new ApiResponse(getActivity(), 11);
        this.showProgress(false);
        this.views.contentView.setOnClickListener(new ClickHandler(this, 18));
    }

    public final void showProgress(boolean show) {
        // Returns without effect when called after onDestroyView, because views is null then.
        if (this.views == null) {
            return;
        }
        // With show true, contentView ignores clicks, actionView is VISIBLE and iconView is GONE;
        // with show false, all three are reversed.
        this.views.contentView.setClickable(!show);
        this.views.actionView.setVisibility(show ? View.VISIBLE : View.GONE);
        this.views.iconView.setVisibility(show ? View.GONE : View.VISIBLE);
    }
}
