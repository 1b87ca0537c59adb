/*
 * Registration screen. onCreateView inflates the layout and builds a register-variant FormHolder
 * with an error handler and a shake animation. onViewCreated wires the submit, terms and checkbox
 * listeners, suggests emails from device accounts and colors the app name inside the terms
 * message. The host activity must implement RegisterHost, and form exists only between
 * onCreateView and onDestroyView.
 */
package app.account2;

import com.pelrano.memedroid.R;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.account.AccountHelper;
import app.base.BaseFragment;
import preference.CheckedChangeListener;
import app.upload2.UploadErrorMessageProvider;
import app.util.CommonUtils;
import app.util2.AccountController;
import app.util2.AppHelper;

public class RegisterFragment extends BaseFragment {
    public RegisterHost host;
    public FormHolder form;
    public AccountController component;

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        // Throws ClassCastException if the activity does not implement RegisterHost; RegisterTask
        // later casts host to RegisterActivity.
        this.host = (RegisterHost) activity;
    }

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.component = AppHelper.getInstance(getActivity());
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle state) {
        View view = inflater.inflate(R.layout.fragment_register, container, false);

        // Variant 1 selects the register_ view ids.
        FormHolder f = new FormHolder(1, view);
        form = f;
        f.resultHandler = new UploadErrorMessageProvider(getActivity(), 3);
        // Set here because FormHolder's register branch never assigns it; ActionClickListener
        // plays it when the terms are not accepted.
        form.shakeAnimation = AnimationUtils.loadAnimation(view.getContext(), R.anim.shake);
        return view;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Cleared so that RegisterTask.onPostExecute, which checks form for null, skips all UI
        // work once the view is gone.
        this.form = null;
    }

    @Override
    public final void onViewCreated(View view, @Nullable Bundle state) {
        super.onViewCreated(view, state);
        this.form.submitButton.setOnClickListener(new ActionClickListener(this, 0));
        List<String> accounts = AccountHelper.Companion.getDeviceAccountNames(((AutoCompleteTextView)form.emailField).getContext());

        // The HashSet drops duplicate account names, but the suggestion order it produces is not
        // fixed.
        Set<String> emailSet = new HashSet(accounts);
        // With the threshold of 1 set below, suggestions appear after the first typed character.
        ArrayAdapter<String> emailAutoAdapter = new ArrayAdapter<>(((AutoCompleteTextView)form.emailField).getContext(), android.R.layout.select_dialog_item, new ArrayList<>(emailSet));
        ((AutoCompleteTextView)form.emailField).setThreshold(1);
        ((AutoCompleteTextView)form.emailField).setAdapter(emailAutoAdapter);

        TextView textView = this.form.statusText;
        Resources resources = getResources();
        String msg = getString(R.string.register_terms_message);
        String termsLabel = getString(R.string.app_display_name);

        // The mask drops alpha so %06X yields six hex digits; for example, 0xFF2196F3 becomes
        // "#2196F3".
        int color = resources.getColor(R.color.accent) & 0xffffff;

        // Every occurrence of the display name in the message is wrapped as "<font
        // color='#RRGGBB'>name</font>" by joining the five parts. If the name does not occur, the
        // message renders unchanged.
        textView.setText(Html.fromHtml(msg.replace(termsLabel, CommonUtils.concatFive("<font color='", String.format("#%06X", new Object[]{Integer.valueOf(color)}), "'>", termsLabel, "</font>"))));
        // Code 1 makes ActionClickListener open the terms dialog instead of submitting.
        this.form.termsLink.setOnClickListener(new ActionClickListener(this, 1));
        this.form.termsCheckBox.setOnCheckedChangeListener(new CheckedChangeListener(this, 2));
    }
}
