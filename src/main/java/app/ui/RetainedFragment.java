/*
 * Base fragment that keeps its instance retained and calls initPresenter() from onCreate, before
 * its views are created.
 */
package app.ui;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

public abstract class RetainedFragment extends Fragment {
    public abstract void initPresenter();

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setRetainInstance(true);
        initPresenter();
    }
}
