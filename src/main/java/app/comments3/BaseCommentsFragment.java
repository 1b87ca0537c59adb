package app.comments3;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import com.pelrano.memedroid.views.widgets.EmoticonKeyboard;

import java.util.HashSet;

import app.base.BaseFragment;
import app.entry.ViewHolder;
import app.post.CommentSubmitter;
import app.post.NodeListener;
import views.EmoticonKeyboardListener;

/**
 * Base of the comment input screens: an emoticon keyboard whose submit goes to the presenter
 * (a CommentSubmitter); the presenter reports the posted comment back through onNodeReady.
 * keyboardViews is null whenever no view exists.
 */
public abstract class BaseCommentsFragment extends BaseFragment implements NodeListener, EmoticonKeyboardListener {
    public CommentSubmitter presenter;
    public ViewHolder keyboardViews;

    /** Builds the presenter that sends this screen's comments. */
    public abstract CommentSubmitter createPresenter(FragmentActivity activity);

    /** The screen's layout; it must hold the emoticon keyboard views (ViewHolder kind 1). */
    public abstract int getLayoutRes();

    /** Called when the keyboard switches between text and emoticon input. */
    public void onTabChanged(int mode) {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created before any view exists, so the presenter outlives view recreation.
        this.presenter = createPresenter(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutRes(), container, false);
        // Fails later in onViewCreated unless the layout's primary view is an EmoticonKeyboard.
        this.keyboardViews = new ViewHolder(1, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((EmoticonKeyboard) this.keyboardViews.primaryView).setEmoticonKeyboardListener(this);
        // Runs again every time a new view is created.
        this.presenter.onStart();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        CommentSubmitter presenter = this.presenter;
        ((HashSet) presenter.pendingRetries.target).remove(presenter.postSubmitRunnable);
        // Nulled so that setInputEnabled ignores calls made while there is no view.
        this.keyboardViews = null;
    }

    /** Enables or disables typing and sending. */
    public final void setInputEnabled(boolean enabled) {
        ViewHolder keyboardViews = this.keyboardViews;
        if (keyboardViews != null) {
            ((EmoticonKeyboard) keyboardViews.primaryView).setEnabled(enabled);
        }
    }

    @Override // EmoticonKeyboardListener
    public final void onSubmit() {
        this.presenter.submitText();
    }

    @Override // EmoticonKeyboardListener
    public final void onStateChanged(int mode) {
        onTabChanged(mode);
    }
}
