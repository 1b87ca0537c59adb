/*
 * Abstract base for a standard popup dialog. onCreateView inflates the shared dialog layout and
 * stores its view holder in binding. onViewCreated fills the title, message and two buttons from
 * the abstract getters, and onDestroyView clears binding. Subclasses supply text through the
 * getters and control dismissal through the two isDismiss hooks, which DialogButtonListener calls
 * on click. A null message or button label hides that view rather than showing empty text.
 */
package ui;

import com.pelrano.memedroid.R;
import app.base.DimmedDialogFragment;
import app.ui2.DialogViewHolder;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Displays some information in the form of layout-standard popup dialog.
 * Features:
 * <ul>
 * <li>Layout format</li>
 * <li>Title</li>
 * <li>Description</li>
 * <li>Text button</li>
 * </ul>
 */
public abstract class InfoDialogFragment extends DimmedDialogFragment {

    // Fields
    public DialogViewHolder binding;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        // attachToRoot is false because the fragment framework attaches the returned view itself.
        View rootView = inflater.inflate(R.layout.fragment_dialog, container, false);
        DialogViewHolder binding = new DialogViewHolder(1, rootView);
        this.binding = binding;
        return rootView;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // binding stays null from here until the next onCreateView, so code outside the view
        // lifecycle must not use it.
        binding = null;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        DialogViewHolder binding = this.binding;
        // In this holder, actionView carries the title, titleView the positive button, messageView
        // the negative button and secondaryView the message.
        binding.actionView.setText(getTitle());

        // Description text
        CharSequence message = getMessage();
        if (message == null) {
            binding.secondaryView.setVisibility(View.GONE);
        } else {
            binding.secondaryView.setText(message);
            binding.secondaryView.setVisibility(View.VISIBLE);
        }

        // Positive button
        String positiveText = getPositiveText();
        if (positiveText != null) {
            binding.titleView.setText(positiveText);
            // Action 0 routes clicks to isDismissOnPositive, which receives the clicked view.
            binding.titleView.setOnClickListener(new DialogButtonListener(this, 0));
        } else if (binding.titleView != null) {
            binding.titleView.setVisibility(View.GONE);
        }

        // Negative button
        String negativeText = getNegativeText();
        if (negativeText != null) {
            binding.messageView.setText(negativeText);
            // Any non-zero action reaches isDismissOnNegative in DialogButtonListener.
            binding.messageView.setOnClickListener(new DialogButtonListener(this, 1));
        } else if (binding.messageView != null) {
            binding.messageView.setVisibility(View.GONE);
        }
    }

    public abstract String getTitle();

    public abstract CharSequence getMessage();

    public abstract String getPositiveText();

    public abstract String getNegativeText();

    public abstract boolean isDismissOnPositive(View buttonView);

    public abstract boolean isDismissOnNegative();

}
