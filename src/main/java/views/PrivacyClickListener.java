/*
 * Handles taps on the privacy agreement view, with the behaviour chosen by action. Action 0 stores
 * 1 under a fixed consent preference key, action 1 stores -1 there, and any other action opens the
 * privacy policy page with an ACTION_VIEW intent. Every branch first makes the tapped view
 * unclickable and posts EnableClickTask kind 0 to make it clickable again one second later, which
 * blocks repeated taps.
 */
package views;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.pelrano.memedroid.views.widgets.PrivacyAgreementView;
import privacy.PrivacyConsentHandler;

public final class PrivacyClickListener implements View.OnClickListener {
    public final int action;
    public final PrivacyAgreementView owner;

    public PrivacyClickListener(PrivacyAgreementView owner, int action) {
        this.action = action;
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        final PrivacyAgreementView owner = this.owner;
        switch (action) {
            case 0: {
                v.setClickable(false);
                v.postDelayed(new EnableClickTask(0, v), (long) 1E3);
                // apply() updates the in-memory preferences at once and writes to disk later, so
                // the new value is visible by the time provider.get() runs.
                PrivacyConsentHandler handler = (PrivacyConsentHandler) owner.presenter.listener;
                handler.store.preferences.edit()
                        .putInt("ppce_eqFTefrxebyfLmHADSIclrSZrlDNPcIdHPWQSFIz", 1).apply();
                handler.observer.provider.get();
                break;
            }
            case 1: {
                v.setClickable(false);
                v.postDelayed(new EnableClickTask(0, v), (long) 1E3);
                PrivacyConsentHandler handler = (PrivacyConsentHandler) owner.presenter.listener;
                handler.store.preferences.edit()
                        .putInt("ppce_eqFTefrxebyfLmHADSIclrSZrlDNPcIdHPWQSFIz", -1).apply();
                handler.observer.provider.get();
                break;
            }
            default: {
                v.setClickable(false);
                v.postDelayed(new EnableClickTask(0, v), (long) 1000);
                // The presenter's view is used only for its Context, to start the intent.
                View privacyView = (PrivacyAgreementView) owner.presenter.view;
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("https://www.app.example/privacy"));
                privacyView.getContext().startActivity(intent);
            }
        }
    }
}
