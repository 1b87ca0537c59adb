/*
 * Adds the registration fragment to the content area only once, even across recreation, and on
 * every start turns its own window into a dim overlay over whatever is behind it.
 */
package com.pelrano.memedroid;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import app.account2.RegisterFragment;
import app.account2.RegisterHost;
import app.base.BaseFragmentActivity;

/**
 * Hosts the registration form over a dimmed background, like the other account overlays. Finishes
 * with RESULT_OK once an account was created.
 */
public class RegisterActivity extends BaseFragmentActivity implements RegisterHost {
    private static final String FRAGMENT_TAG = "OkYgXCbnSAFKKtCpDx";

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A fragment restored after recreation is found by its tag, so a second form is not
        // stacked on top of it.
        if (getSupportFragmentManager().findFragmentByTag(FRAGMENT_TAG) == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, new RegisterFragment(), FRAGMENT_TAG)
                    .commit();
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // Applied on each start, not only at creation. 0.9 leaves a tenth of the screen behind
        // visible, and the transparent background (colour 0) lets the dim show instead of the
        // theme's window background.
        params.dimAmount = 0.9f;
        params.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        window.setAttributes(params);
        window.setBackgroundDrawable(new ColorDrawable(0));
    }
}
