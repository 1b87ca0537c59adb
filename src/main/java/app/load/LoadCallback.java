package app.load;

import app.callback.ResultCallback2;
import app.gallery.GalleryViewModel;
import app.results.ItemsResult;

import java.util.Collections;
import java.util.List;

/**
 * Receives the first page of a user's uploads for the gallery view model (kind 3): the page is
 * published as the list's first result (update code 1), finished when it came back shorter
 * than the 40 items asked for; a failed load shows the empty state.
 */
public final class LoadCallback implements ResultCallback2 {
    /** Items asked for in the first page. */
    public static final int FIRST_PAGE_SIZE = 40;

    public final GalleryViewModel viewModel;
    public final int kind;

    public LoadCallback(GalleryViewModel viewModel, int kind) {
        this.viewModel = viewModel;
        this.kind = kind;
    }

    @Override
    public void onSuccess(Object result) {
        // Anything that is not a List counts as an empty page, which is then finished.
        List items = result instanceof List ? (List) result : Collections.emptyList();
        // Fewer than 40 items ends the list; exactly 40 leaves it open even if nothing follows.
        viewModel.publish(new ItemsResult(items, items.size() < FIRST_PAGE_SIZE), 1);
    }

    @Override
    public void onFailure(Object error) {
        // The error itself is not shown; the empty state stands for any failure.
        viewModel.onEmpty();
    }
}
