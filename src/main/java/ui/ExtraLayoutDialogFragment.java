/*
 * Variant of InfoDialogFragment that shows no message and reads its title, button labels and an
 * extra layout resource id from the fragment arguments. onCreateView lets the base class inflate
 * the standard dialog, then reveals the content container and inflates the extra layout into it.
 * The base onViewCreated then fills in the title and buttons.
 */
package ui;

import app.ui2.DialogViewHolder;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Inflates a custom layout on top of the bottom frame.
 *
 * @see DialogViewHolder#contentContainer
 */
public class ExtraLayoutDialogFragment extends InfoDialogFragment {

    @Override
    public final String getTitle() {
        // Unlike ArgumentsDialogFragment, there is no null check here, so this fragment must be
        // created with arguments.
        return getArguments().getString("ufHMgiJXiZXrVJhXAno4");
    }

    @Override
    public final CharSequence getMessage() {
        return null;
    }

    @Override
    public final String getPositiveText() {
        // A missing key yields null, and the base class then hides this button.
        return getArguments().getString("OrfZjSu91PbtUVfm249G");
    }

    @Override
    public final String getNegativeText() {
        return getArguments().getString("MM0BvwaThcYTsa732aGw");
    }

    @Override
    public boolean isDismissOnPositive(View buttonView) {
        return false;
    }

    @Override
    public final boolean isDismissOnNegative() {
        return false;
    }

    @NonNull
    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // super must run first because it creates and stores binding, which the next lines use.
        View rootView = super.onCreateView(inflater, container, savedInstanceState);

        DialogViewHolder binding = this.binding;
        binding.contentContainer.setVisibility(View.VISIBLE); // Allow the container
        // With attachToRoot true, the inflated layout is added straight into the container instead
        // of being returned.
        inflater.inflate(getArguments().getInt("ujqTn9XBC2cboo4uQbFy"), // Content layout id
                binding.contentContainer, true);

        return rootView;
    }

}
