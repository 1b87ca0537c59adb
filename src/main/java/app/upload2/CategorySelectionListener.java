/*
 * Records the language picked in the upload spinner into the upload fragment's state.
 */
package app.upload2;

import android.view.View;
import android.widget.AdapterView;

public final class CategorySelectionListener implements AdapterView.OnItemSelectedListener {
    public final UploadFragment fragment;

    public CategorySelectionListener(UploadFragment uploadFragment) {
        this.fragment = uploadFragment;
    }

    @Override // android.widget.AdapterView.OnItemSelectedListener
    public final void onItemSelected(AdapterView adapterView, View view, int i, long j) {
        UploadFragment uploadFragment = this.fragment;
        // The position indexes languageAdapter, so the spinner must be backed by that adapter.
        // Clearing the selection leaves the last stored tag in place.
        uploadFragment.uploadState.languageTag = uploadFragment.languageAdapter.getItem(i);
    }

    @Override // android.widget.AdapterView.OnItemSelectedListener
    public final void onNothingSelected(AdapterView adapterView) {
    }
}
