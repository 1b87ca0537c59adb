/*
 * Confirmation dialog for deleting selected favorites. onCreate reads the id array from the
 * arguments and fetches the scheduler, so both must be set before the message or the positive
 * action runs. The message switches between singular and plural by id count. The positive action
 * boxes the ids into a list and hands them to the removal task only when the session reports a
 * logged-in user.
 */
package app.favorites;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.util2.SessionManager;
import ui.InfoDialogFragment;
import sync.RecordRemovalTask;
import sync.SyncScheduler;

import java.util.ArrayList;
import com.pelrano.memedroid.R;

public class FavoriteDeleteDialog extends InfoDialogFragment {

    public SyncScheduler store;

    public long[] ids;

    @Override
    public final boolean isDismissOnPositive(final View view) {
        final SyncScheduler scheduler = store;
        final long[] selectedIds = ids;
        // Sized to the id count so the boxed copy never resizes.
        final ArrayList<Long> idList = new ArrayList<>(selectedIds.length);
        for (int i = 0; i < selectedIds.length; i++) {
            idList.add(selectedIds[i]);
        }
        // When nobody is logged in the ids are dropped and no removal starts.
        if (((SessionManager) scheduler.featureFlags).isLoggedIn()) {
            ((RecordRemovalTask) scheduler.removeTaskProvider.get()).hasAnyRecord(idList);
        }
        return false;
    }

    @Override
    public final boolean isDismissOnNegative() {
        return false;
    }

    @Override
    public final void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final Bundle args = getArguments();
        // Reads the same key that GridChoiceListener writes when it builds this dialog; a
        // different key would leave ids null.
        ids = args.getLongArray("K6G_DgPaXX2D_4gA=4Kp");
        store = getComponent().getAnalyticsEngine();
    }

    @NonNull
    @Override
    public final String getTitle() {
        return getString(R.string.favorites_delete_title);
    }

    @Override
    public final CharSequence getMessage() {
        // Three ids give the many-message with "3"; one id, and also zero ids, give the
        // single-item message.
        if (ids.length > 1) {
            return getString(R.string.favorites_delete_message_many, String.valueOf(ids.length));
        }
        return getString(R.string.favorites_delete_message_one);
    }

    @NonNull
    @Override
    public final String getPositiveText() {
        return getString(R.string.dialog_button_delete);
    }

    @NonNull
    @Override
    public final String getNegativeText() {
        return getString(R.string.dialog_button_cancel);
    }
}
