/*
 * Fragment whose layout holds two containers, and on first creation it fills each one with its own
 * child fragment. The binding wraps the inflated view and is only valid from onCreateView until
 * onDestroyView clears it.
 */
package app.tabs;

import app.base.BaseFragment;
import app.entry.ViewHolder;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import com.pelrano.memedroid.R;

public class ChildTabsFragment extends BaseFragment {
    public ViewHolder binding;

    @Override
    public final boolean shouldRetainInstance() {
        return false;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_child_tabs, container, false);
        // binding exposes the two containers as primaryView and secondaryView, which onViewCreated
        // fills.
        this.binding = new ViewHolder(6, v);
        return v;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        this.binding = null;
    }

    @Override
    public final void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);

        // Runs only on a fresh start. After recreation the child fragment manager restores both
        // children itself, so adding them again would stack duplicates.
        if (savedInstanceState == null) {
            int leftId = ((ViewGroup) this.binding.primaryView).getId();
            // Both children are added in one transaction, each under its own tag for later lookup.
            getChildFragmentManager().beginTransaction()
                    .add(leftId, new FirstChildFragment(), "UIjUHty6G52fSg")
                    .add(((ViewGroup) this.binding.secondaryView).getId(), new SecondChildFragment(), "OkjNYy6h/H6gs_")
                    .commit();
        }

    }
}
