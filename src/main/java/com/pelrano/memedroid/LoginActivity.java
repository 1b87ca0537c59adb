/*
 * Hosts the login flow in a dimmed window and closes itself once the session is logged in.
 * onCreate registers the activity with the coordinator's listener sets and adds LoginFragment2
 * only if none is present. onEvent and onStart finish the screen when the session store reports a
 * login, and finish then reports RESULT_OK. onDestroy removes the registrations made at creation,
 * taking the same primary lock.
 */
package com.pelrano.memedroid;

import app.core.AppCoordinator;

import app.search.ResultDispatcher;

import app.util2.AppHelper;
import app.util2.AccountController;
import app.util2.SessionManager;

import app.base.BaseActivity;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;

import java.util.HashMap;
import java.util.Set;

import app.account2.LoginFragment2;

public class LoginActivity extends BaseActivity {

    public AccountController loginComponent;

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.loginComponent = AppHelper.getInstance(this);
        final AppCoordinator callbacks = ((SessionManager) this.loginComponent).callbacks;
        // Both listener registrations happen under the coordinator's primary lock, the same lock
        // onDestroy takes to remove them.
        synchronized (callbacks.primary) {
            callbacks.addListener(this);
            callbacks.addKeyedListener(this);
        }

        // Looking the fragment up by tag keeps a recreated activity from adding a second login
        // fragment on top of the restored one.
        final Fragment loginFragment = getSupportFragmentManager().findFragmentByTag("OkYgXCbnSAFKKtCpDx");
        if (loginFragment == null) {
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, new LoginFragment2(), "OkYgXCbnSAFKKtCpDx").commit();
        }
    }

    @Override
    public final void onEvent(final ResultDispatcher event) {
        // Only event value 1400 is handled; every other event is ignored.
        if (1400 == event.value) {
            final SessionManager sessionManager = (SessionManager) AppHelper.getInstance(this);
            if (sessionManager.getSessionStore().isLoggedIn()) {
                finish();
            }
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        final Window window = this.getWindow();
        final WindowManager.LayoutParams params = window.getAttributes();
        // A 0.9 dim behind a transparent window background lets the previous screen show through,
        // heavily darkened.
        params.dimAmount = 0.9f;
        params.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        window.setAttributes(params);
        window.setBackgroundDrawable(new ColorDrawable(0x0));

        final SessionManager sessionManager = (SessionManager) AppHelper.getInstance(this);
        // Checked on every start, so a user who is already logged in leaves at once.
        if (sessionManager.getSessionStore().isLoggedIn()) {
            finish();
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        final AppCoordinator callbacks = ((SessionManager) this.loginComponent).callbacks;
        // Unregister this listener from every event it was subscribed to
        synchronized (callbacks.primary) {
            // The tertiary map gives the event ids this activity registered for. For each id, the
            // activity is removed from the set that secondary holds for it, and an emptied set is
            // dropped so that no empty entries are left behind.
            final Set listenerEvents = (Set) ((HashMap) callbacks.tertiary).get(this);
            if (listenerEvents != null) {
                for (Integer event : (Set<Integer>) listenerEvents) {
                    final int eventId = event;
                    final Set listeners = (Set) ((SparseArray) callbacks.secondary).get(eventId);
                    if (listeners != null) {
                        listeners.remove(this);
                        if (listeners.isEmpty()) {
                            ((SparseArray) callbacks.secondary).remove(eventId);
                        }
                    }
                }
            }
            ((HashMap) callbacks.tertiary).remove(this);
        }
    }

    @Override
    public final void finish() {
        final SessionManager sessionManager = (SessionManager) AppHelper.getInstance(this);
        // RESULT_OK is set only when logged in; otherwise the caller receives the default result.
        if (sessionManager.getSessionStore().isLoggedIn()) {
            setResult(RESULT_OK);
        }
        super.finish();
    }

}
