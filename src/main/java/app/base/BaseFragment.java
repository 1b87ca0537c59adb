package app.base;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.di2.AppComponent;
import app.di2.DependencyHolder;
import app.di2.MessageDialogHelper;

/**
 * Base of the app's fragments: access to the application's dependency graph and to the host
 * activity's dialog helper. By default a fragment keeps its instance across configuration
 * changes; subclasses that hold views or activity state return false from shouldRetainInstance.
 */
public class BaseFragment extends Fragment {

    public boolean shouldRetainInstance() {
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRetainInstance(shouldRetainInstance());
    }

    /** The application's dependency graph. */
    public AppComponent getAppComponent() {
        return ((DependencyHolder) requireContext().getApplicationContext()).getDependency();
    }

    /** The host activity's dialog helper; one is made for hosts that are not a BaseActivity. */
    public MessageDialogHelper getNavigator() {
        FragmentActivity activity = requireActivity();
        if (activity instanceof BaseActivity && ((BaseActivity) activity).navigator != null) {
            return ((BaseActivity) activity).navigator;
        }
        return new MessageDialogHelper(activity);
    }

    /** Sets the host activity's title. */
    public void setTitleRes(int titleRes) {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            activity.setTitle(titleRes);
        }
    }

    /** Rebuilds the host's options menu. */
    public void invalidateMenu() {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            activity.invalidateOptionsMenu();
        }
    }
}
