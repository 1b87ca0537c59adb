/*
 * Drives gallery paging from scroll events. On every scroll it computes the position just past the
 * last visible item, stores that as the loader's offset, and asks the loader for the next page.
 * The loader decides whether a request is really due. The listener relies on the fragment's views
 * and layout manager being set, which holds until onDestroyView removes it.
 */
package app.gallery;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelrano.memedroid.views.widgets.EmptyRecyclerView;

public final class GridScrollListener extends RecyclerView.OnScrollListener {
    public final GalleryFragment fragment;

    public GridScrollListener(GalleryFragment galleryFragment) {
        this.fragment = galleryFragment;
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int i, int i2) {
        super.onScrolled(recyclerView, i, i2);
        GalleryFragment galleryFragment = this.fragment;
        int findFirstVisibleItemPosition = ((GridLayoutManager) galleryFragment.views.extra).findFirstVisibleItemPosition();
        // First visible position plus visible child count. For example, first visible 12 with 9
        // children on screen gives offset 21.
        int childCount = ((EmptyRecyclerView) galleryFragment.views.mainView).getChildCount() + findFirstVisibleItemPosition;
        PagedLoader pagedLoader = galleryFragment.presenter;
        pagedLoader.offset = childCount;
        pagedLoader.loadNextPage();
    }
}
