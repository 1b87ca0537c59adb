/*
 * Fragment base that owns an AccountHelper from onAttach to onDetach. Subclasses supply it through
 * createPresenter; onViewCreated calls its release method and onResume calls its prepare method.
 * Most other lifecycle callbacks only call getClass() on it, which has no effect beyond throwing
 * NullPointerException when presenter is null.
 */
package app.ui.fragment2;

import app.account.AccountHelper;

import app.base.BaseFragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

public abstract class BaseDialog extends BaseFragment {

    public AccountHelper presenter;

    public abstract AccountHelper createPresenter();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A new presenter is created on every attach, so a reattached fragment gets a fresh one.
        // Android calls onAttach before onCreate, so the later callbacks find it set.
        presenter = createPresenter();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter.getClass();
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        presenter.getClass();
    }

    @Override
    public void onStart() {
        super.onStart();
        presenter.getClass();
    }

    @Override
    public final void onStop() {
        super.onStop();
        presenter.getClass();
    }

    @Override
    public final void onPause() {
        super.onPause();
        presenter.getClass();
    }

    @Override
    public final void onResume() {
        super.onResume();
        presenter.prepare();
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // This runs after super, so the view hierarchy already exists when the presenter is
        // called.
        presenter.release();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        presenter.getClass();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        presenter.getClass();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // After detach, any presenter call before the next onAttach throws NullPointerException.
        presenter = null;
    }
}
