/*
 * Reruns FeedVisibilityTracker.updateVisibleItem on every scroll callback, so the active card,
 * prefetching and seen tracking follow the list as it moves.
 */
package app.feed5;

import androidx.recyclerview.widget.RecyclerView;

public final class FeedScrollListener extends RecyclerView.OnScrollListener {
   public final FeedVisibilityTracker owner;

   public FeedScrollListener(FeedVisibilityTracker owner) {
      this.owner = owner;
   }

   @Override
   public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
      super.onScrolled(recyclerView, dx, dy);
      this.owner.updateVisibleItem();
   }
}
