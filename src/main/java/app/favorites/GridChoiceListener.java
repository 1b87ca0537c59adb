/*
 * Runs the modal multi-select action mode on the favorites grid. It titles the mode, inflates the
 * selection menu and keeps the subtitle and select-all item in step with the checked count.
 * Select-all checks every row while suppressing per-row updates until the last one. Delete
 * collects the checked entry ids and shows FavoriteDeleteDialog with them, unless a dialog with
 * the same tag is already showing. Every access to the grid goes through fragment.binding, so
 * these callbacks rely on the fragment's view still existing.
 */
package app.favorites;

import android.os.Bundle;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.GridView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import com.pelrano.memedroid.R;

public final class GridChoiceListener implements AbsListView.MultiChoiceModeListener {

    @NonNull
    public final FavoritesFragment fragment;

    // Skips menu updates while all items but the last are being checked
    public boolean suppressed;

    public GridChoiceListener(@NonNull final FavoritesFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * With four rows, suppressed is true for rows 0 to 2 and false for row 3, so only the last
     * check refreshes the menu; an empty grid leaves the flag unchanged.
     */
    public final void selectAll(boolean selectAll) {
        final int count = ((GridView) fragment.binding.mainView).getCount();
        for (int i = 0; i < ((GridView) fragment.binding.mainView).getCount(); i++) {
            suppressed = i < count - 1;
            ((GridView) fragment.binding.mainView).setItemChecked(i, selectAll);
        }
    }

    @Override
    public final boolean onCreateActionMode(final ActionMode mode, final Menu menu) {
        mode.setTitle(R.string.selection_title);
        mode.setCustomView(new FrameLayout(fragment.getActivity()));
        return true;
    }

    @Override
    public final void onDestroyActionMode(final ActionMode mode) {
        // Do nothing
    }

    @Override
    public final boolean onPrepareActionMode(final ActionMode mode, final Menu menu) {
        final MenuInflater inflater = mode.getMenuInflater();
        inflater.inflate(R.menu.menu_favorites_selection, menu);
        return true;
    }

    @Override
    public final boolean onActionItemClicked(final ActionMode mode, final MenuItem item) {
        final int id = item.getItemId();

        if (id == R.id.action_select_all) {
            selectAll(true);
            return true;
        } else if (id == R.id.action_delete_selected) {
            // These are entry ids, available because the adapter reports stable ids.
            final long[] rawIds = ((GridView) fragment.binding.mainView).getCheckedItemIds();
            // With nothing checked no dialog opens, but the click still counts as handled.
            if (rawIds.length > 0) {
                final ArrayList<Long> ids = new ArrayList<>(rawIds.length);
                for (final long rawId : rawIds) {
                    ids.add(rawId);
                }

                final FragmentManager fragmentManager = fragment.presenter.view.getFragmentManager();
                // A dialog under this tag is already open, so a second one is not stacked.
                if (null != fragmentManager.findFragmentByTag("favdc_0Nor3afNNayCH99NEwMY")) {
                    return true;
                }

                // Unboxed back to a primitive array because the arguments bundle stores a long
                // array.
                final long[] favIds = new long[ids.size()];
                for (int i = 0; i < ids.size(); i++) {
                    favIds[i] = ids.get(i);
                }

                final FavoriteDeleteDialog dialog = new FavoriteDeleteDialog();
                final Bundle arguments = new Bundle();
                // FavoriteDeleteDialog.onCreate reads the ids back under this same key.
                arguments.putLongArray("K6G_DgPaXX2D_4gA=4Kp", favIds);
                dialog.setArguments(arguments);
                dialog.show(fragmentManager, "favdc_0Nor3afNNayCH99NEwMY");
            }
            return true;
        }
        return false;
    }

    @Override
    public final void onItemCheckedStateChanged(final ActionMode mode, final int position, final long id, final boolean checked) {
        // Set by selectAll for every row but the last, so a full selection updates the menu only
        // once.
        if (suppressed) {
            return;
        }

        final Menu menu = mode.getMenu();
        for (int i = 0; i < menu.size(); i++) {
            final MenuItem item = menu.getItem(i);
            if (item.getItemId() == R.id.action_select_all) {
                // Select-all stays visible while any row is unchecked: 3 of 5 checked shows it, 5
                // of 5 hides it.
                item.setVisible(((GridView) fragment.binding.mainView).getCheckedItemCount() != ((GridView) fragment.binding.mainView).getCount());
            }
        }

        final int checkedCount = ((GridView) fragment.binding.mainView).getCheckedItemCount();

        // Exactly one checked row uses the selection_subtitle_none string; any other count, zero
        // included, is shown in the count string, such as "3".
        if (checkedCount != 1) {
            mode.setSubtitle(fragment.binding.context.getString(R.string.selection_subtitle_count, String.valueOf(checkedCount)));
        } else {
            mode.setSubtitle(R.string.selection_subtitle_none);
        }
    }
}
