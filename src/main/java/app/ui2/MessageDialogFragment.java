/*
 * Base dialog fragment that fills the default dialog layout, or a subclass's getLayoutId, from its
 * arguments and lets subclasses fill the action and secondary views through two hooks.
 * onCreateView builds a variant 0 DialogViewHolder, onViewCreated runs the hooks, showLoading
 * swaps the buttons for the progress view and back, and onDestroyView drops the holder so later
 * showLoading calls do nothing.
 */
package app.ui2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.base.DimmedDialogFragment;

import com.pelrano.memedroid.R;

@Deprecated
public class MessageDialogFragment extends DimmedDialogFragment {

    /**
     * Non-null only between onCreateView and onDestroyView.
     */
    public DialogViewHolder viewHolder;

    /**
     * An overriding layout must contain the same view ids that DialogViewHolder looks up.
     */
    public int getLayoutId() {
        return R.layout.default_dialog;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle extras = getArguments();
        // Arguments must be set; missing int keys read as 0 and missing strings as null.
        int titleResId = extras.getInt("title");
        int messageResId = extras.getInt("message");
        String titleStr = extras.getString("titleString");
        String messageStr = extras.getString("messageString");
        int viewResId = extras.getInt("view");

        View rootView = inflater.inflate(getLayoutId(), container, false);

        DialogViewHolder holder = new DialogViewHolder(0, rootView);
        viewHolder = holder;

        // For the title and the message alike, a resource id beats a string, and with neither the
        // view is hidden.
        if (titleResId != 0) {
            viewHolder.titleView.setText(titleResId);
        } else if (titleStr != null) {
            viewHolder.titleView.setText(titleStr);
        } else {
            viewHolder.titleView.setVisibility(View.GONE);
        }

        if (viewResId != 0) {
            viewHolder.contentContainer.setVisibility(View.VISIBLE);
            inflater.inflate(viewResId, viewHolder.contentContainer, true);
        }

        if (messageResId != 0) {
            viewHolder.messageView.setText(messageResId);
        } else if (messageStr != null) {
            viewHolder.messageView.setText(messageStr);
        } else {
            viewHolder.messageView.setVisibility(View.GONE);
        }

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        viewHolder = null;
    }

    @Override
    public void onViewCreated(View rootView, Bundle savedInstanceState) {
        super.onViewCreated(rootView, savedInstanceState);
        // bindTitle receives the action view and bindMessage the secondary view; both are empty
        // here, so subclasses override them to fill the buttons.
        bindTitle(viewHolder.actionView);
        bindMessage(viewHolder.secondaryView);
    }

    public void bindTitle(TextView txtView) {
    }

    public void bindMessage(TextView txtView) {
    }

    public final void showLoading(boolean loading) {
        // Calls before onCreateView or after onDestroyView are ignored.
        if (viewHolder == null) {
            return;
        }
        if (loading) {
            viewHolder.actionView.setVisibility(View.GONE);
            viewHolder.secondaryView.setVisibility(View.GONE);
            viewHolder.progressView.setVisibility(View.VISIBLE);
        } else {
            // This branch does not make the buttons visible again; that is left to the hooks.
            bindTitle(viewHolder.actionView);
            bindMessage(viewHolder.secondaryView);
            viewHolder.progressView.setVisibility(View.GONE);
        }
    }
}
