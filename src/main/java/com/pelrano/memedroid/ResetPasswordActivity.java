/*
 * Shows a password reset form in a dimmed window with a transparent background, passing on an
 * email address from the launching intent.
 */
package com.pelrano.memedroid;

import app.account2.PasswordResetFragment;
import account.PasswordResetHost;
import app.base.BaseFragmentActivity;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;

public class ResetPasswordActivity extends BaseFragmentActivity implements PasswordResetHost {

    public static final int ZERO = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The tag check means a recreated activity keeps its restored fragment, and the email
        // extra is read only when the fragment is first added.
        if(this.getSupportFragmentManager().findFragmentByTag("OkYgXCbnSAFKKtCpDx") == null) {
            // A missing extra gives null, and that null is stored in the fragment arguments
            // unchanged.
            String email = this.getIntent().getStringExtra("OkYgO_AFK2kf2CpDx");
            Fragment fragment = new PasswordResetFragment();
            Bundle b = new Bundle();
            b.putString("LFgS-Ghas_23", email);
            fragment.setArguments(b);
            this.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment, "OkYgXCbnSAFKKtCpDx").commit();
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        Window w = this.getWindow();
        WindowManager.LayoutParams layoutParams = w.getAttributes();
        // The flags bit 2 is FLAG_DIM_BEHIND, which activates the 0.9 dimAmount; the transparent
        // background lets the dimmed activity behind show through.
        layoutParams.dimAmount = 0.9F;
        layoutParams.flags |= 2;
        w.setAttributes(layoutParams);
        w.setBackgroundDrawable(new ColorDrawable(0));
    }
}
