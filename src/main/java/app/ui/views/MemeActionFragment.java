/*
 * Inflates fragment_meme_action and binds it with a kind-0 RowViewHolder, which AsyncLoadTask and
 * EmptyStateFragment also read. onViewCreated attaches a ClickHandler to the save view and a
 * fragment-bound listener to the share view.
 */
package app.ui.views;

import app.search.ClickHandler;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.base.BaseFragment;
import listeners.FragmentClickListener;
import com.pelrano.memedroid.R;

public class MemeActionFragment extends BaseFragment {

    public RowViewHolder holder;

    @Override
    public final View onCreateView(final LayoutInflater inflater,
            final ViewGroup container,
            final Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_meme_action, container, false);
        // Kind 0 selects the meme_action ids in RowViewHolder.initView.
        holder = new RowViewHolder(0, view);
        return view;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Cleared here, so code that runs after the view is gone sees null.
        holder = null;
    }

    @Override
    public void onViewCreated(final View view,
            final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RowViewHolder row = this.holder;
        row.tertiaryView.setOnClickListener(new ClickHandler(1));
        // In the kind-0 holder, secondaryView is the share view and tertiaryView the save view.
        row.secondaryView.setOnClickListener(new FragmentClickListener(this, 11));
    }
}
