package mvp;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

/**
 * Fragment base of the MVP screens: attaches itself to its presenter when its view exists and
 * forwards its lifecycle. Subclasses implement the presenter's view interface and create the
 * presenter.
 */
public abstract class BaseMvpFragment<P extends BasePresenter> extends Fragment {
    public P presenter;

    public abstract P createPresenter();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A presenter already set before onCreate is reused, not replaced.
        if (presenter == null) {
            presenter = createPresenter();
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Relies on onCreate having created the presenter.
        presenter.attachView(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.onResume();
    }

    @Override
    public void onPause() {
        // The presenter pauses before the fragment, the reverse of onResume's order.
        presenter.onPause();
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        presenter.detachView();
        // Cleared here as well, so the presenter holds no view after it is destroyed, whatever an
        // override of detachView does.
        presenter.view = null;
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        presenter.onDestroy();
        super.onDestroy();
    }
}
