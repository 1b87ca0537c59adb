/*
 * Shows AboutFragment full screen in a window with no title bar.
 */
package com.pelrano.memedroid;

import app.base.BaseFragmentActivity;
import app.ui.views.AboutFragment;

import android.os.Bundle;
import android.view.Window;

public class SplashActivity extends BaseFragmentActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The title feature is requested before super.onCreate, because Android accepts window
        // features only before content is added.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        // Added only on a fresh start; after recreation the fragment manager restores it, which
        // avoids a duplicate.
        if(savedInstanceState == null) {
            this.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new AboutFragment()).commit();
        }

    }
}
