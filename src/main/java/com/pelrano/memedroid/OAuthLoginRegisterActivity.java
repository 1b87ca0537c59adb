/*
 * Runs a login or registration flow chosen by an intent mode, in a dimmed window with a
 * transparent background. Mode 1 hosts the Facebook login fragment. Mode 2 needs a string extra,
 * which is passed on to LoginHostFragment. Any other mode, or mode 2 without its extra, closes the
 * activity right away.
 */
package com.pelrano.memedroid;

import app.account2.FacebookLoginFragment;
import account.LoginHost;
import app.account2.LoginHostFragment;
import app.base.BaseFragmentActivity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import androidx.exifinterface.media.a_2;
import androidx.fragment.app.Fragment;

public class OAuthLoginRegisterActivity extends BaseFragmentActivity implements LoginHost {

	public int mode;
	public String extraValue;
	public static final int ZERO = 0;

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.loginRequirement = 3;
		Intent intent = this.getIntent();
		this.mode = intent.getIntExtra("IOkiMgoklhmCkADgHaxKKt", ZERO);
		this.extraValue = intent.getStringExtra("KiUYh8IgDgAdjA3cadD");
		// On recreation the fragment already exists under this tag, so neither the mode check nor
		// the fragment replacement runs again.
		if(this.getSupportFragmentManager().findFragmentByTag("Ol=97NyUjgUnGbAk") == null) {
			Fragment fragment;
			// A missing mode extra reads as ZERO, which falls to the final else branch and
			// finishes the activity.
			if(this.mode == 1) {
				fragment = new FacebookLoginFragment();
			} else if(this.mode == 2) {
				if(this.extraValue == null) {
					this.finish();
					return;
				}

				Bundle args = a_2.g("KoDfk1fDgHxAd", this.extraValue);
				fragment = new LoginHostFragment();
				fragment.setArguments(args);
			} else {
				this.finish();
				return;
			}

			this.getSupportFragmentManager().beginTransaction().replace(android.R.id.content, fragment, "Ol=97NyUjgUnGbAk").commit();
		}
	}

	@Override
	public final void onStart() {
		super.onStart();
		Window w = this.getWindow();
		WindowManager.LayoutParams layoutParams = w.getAttributes();
		// A flags bit of 2 is FLAG_DIM_BEHIND, which makes the 0.9 dimAmount darken the screen
		// behind this window; the transparent background lets that dimmed screen show through.
		layoutParams.dimAmount = 0.9F;
		layoutParams.flags |= 2;
		w.setAttributes(layoutParams);
		w.setBackgroundDrawable(new ColorDrawable(0));
	}
}
