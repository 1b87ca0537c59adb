/*
 * Builds a dimmed dialog from the default_dialog layout using values in its arguments Bundle: a
 * title resource, an optional message given as a resource or a string, an optional extra layout,
 * and the label for its single action button.
 */
package app.ui2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.base.DimmedDialogFragment;

import app.ui.ClickHandler;

import com.pelrano.memedroid.R;

public class EmptyStateFragment extends DimmedDialogFragment {
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Arguments must be set; int keys that are absent read as 0 and string keys as null.
        Bundle extras = getArguments();
        int titleResId = extras.getInt("p0lYO7tCY92D5C1");
        int messageResId = extras.getInt("wCV0LeCnVrjHaL6");
        String messageStr = extras.getString("FBKxMpUbyZeDiPI");
        int viewResId = extras.getInt("OeS2ovJRzQ9Nphq");
        int actionResId = extras.getInt("WX8wUP6msu5P5My");
        View view = inflater.inflate(R.layout.default_dialog, container, false);
        ((TextView) view.findViewById(R.id.auxiliaryTitleView)).setText(titleResId);
        // A nonzero layout id is inflated into the content container, which is made visible first.
        if (viewResId != 0) {
            ViewGroup viewGroup = view.findViewById(R.id.contentContainer);
            viewGroup.setVisibility(View.VISIBLE);
            inflater.inflate(viewResId, viewGroup, true);
        }
        TextView messageView = view.findViewById(R.id.messageView);
        // A message resource wins over a message string; with neither, the message view is hidden.
        if (messageResId != 0) {
            messageView.setText(messageResId);
        } else if (messageStr != null) {
            messageView.setText(messageStr);
        } else {
            messageView.setVisibility(View.GONE);
        }
        TextView actionView = view.findViewById(R.id.actionView);
        // The action label is also required, for the same reason as the title.
        actionView.setText(actionResId);
        actionView.setOnClickListener(new ClickHandler(this, 3));
        // Only one button is offered, so the secondary view is hidden.
        view.findViewById(R.id.secondaryView).setVisibility(View.GONE);
        return view;
    }
}
