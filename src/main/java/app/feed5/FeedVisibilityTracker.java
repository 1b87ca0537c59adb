/*
 * Decides which feed card is active from how much of each visible card shows, then drives the
 * adapter and the gallery presenter from that choice. updateVisibleItem runs on each scroll and on
 * resume. It picks the active position, has FeedAdapter.updateVisibleHolders play or pause cards,
 * records the selection on the presenter, prefetches media for nearby items, and reports newly
 * visible items as seen. layoutManager, recyclerView and host must be assigned before it runs.
 * Lifecycle events go on to the adapter, and pausing deactivates every card so that resuming picks
 * one again.
 */
package app.feed5;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.callbacks.ImageCallback;
import app.common.ItemEventSink;
import app.feed4.PlaybackSession;
import app.feedback.PlaybackHost;
import items.AdTarget;
import items.BannerTarget;
import items.ImageFeedItem;
import app.gallery4.BaseGalleryPresenter;
import app.image.ImageRequest2;
import app.lifecycle.LifecycleObserver;

import com.squareup.picasso.RequestCreator;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

public final class FeedVisibilityTracker implements LifecycleObserver {
   public final FeedAdapter adapter;
   /**
    * Visible range from the previous pass; seen reporting runs only when either end of the range
    * changes.
    */
   public int lastFirstPosition = -1;
   public int lastLastPosition = -1;
   public LinearLayoutManager layoutManager;
   public RecyclerView recyclerView;
   public PlaybackHost host;
   public final Rect visibleRect = new Rect();
   /**
    * Position currently marked active, or -1 when none is. The newly picked position is compared
    * with it so holders and presenter are updated only on a change.
    */
   public int activePosition = -1;
   public final Rect itemRect = new Rect();

   public FeedVisibilityTracker(FeedAdapter adapter) {
      this.adapter = adapter;
   }

   public final void updateVisibleItem() {
      // For an empty list both ends are RecyclerView.NO_POSITION (-1), so the scan below finds no
      // view and ends with position -1.
      int firstPosition = this.layoutManager.findFirstVisibleItemPosition();
      int lastPosition = this.layoutManager.findLastVisibleItemPosition();
      this.recyclerView.getGlobalVisibleRect(this.visibleRect);
      int position = firstPosition;
      float bestFraction = 0.0F;
      int bestPosition = -1;

      // Picks the first item that is more than 45% visible, else the most visible one.
      while(true) {
         if(position > lastPosition) {
            position = -1;
            break;
         }

         View view = this.layoutManager.findViewByPosition(position);
         if(view != null) {
            Rect rect = this.itemRect;
            boolean localVisibleRect = view.getLocalVisibleRect(rect);
            float visibleHeight = rect.height();
            float measuredHeight = view.getMeasuredHeight();
            float fraction;
            // A card whose visible rect cannot be obtained counts as 0 visible, unless its
            // measured height is below 0.01, in which case the plain ratio is used. Example: 300
            // of 600 px shown gives 0.5, which passes 0.45 and ends the scan on that card.
            if(!localVisibleRect && !(measuredHeight < 0.01F)) {
               fraction = 0.0F;
            } else {
               fraction = Math.min(1.0F, visibleHeight / measuredHeight);
            }

            if(fraction > bestFraction) {
               bestPosition = position;
               bestFraction = fraction;
            }

            if(fraction > 0.45F) {
               break;
            }
         }

         ++position;
      }

      // No card passed 0.45, so the most visible one wins; the result stays -1 when no card showed
      // at all.
      if(position == -1) {
         position = bestPosition;
      }

      int activePosition = this.activePosition;
      FeedAdapter adapter = this.adapter;
      // Nothing below runs while the active card is unchanged, so scrolling within one card does
      // no rebinding or prefetching.
      if(activePosition != position) {
         this.activePosition = position;
         AdTarget activeItem = adapter.updateVisibleHolders(this.recyclerView, position, firstPosition, lastPosition);
         // this.host must be set by now; its target is cast to PlaybackSession to reach the
         // presenter.
         BaseGalleryPresenter presenter = ((PlaybackSession)this.host.target).presenter;
         int previousPosition = presenter.selectedIndex;
         presenter.selectedIndex = position;
         // -1 marks that no id is selected, which happens when the active holder was not found.
         presenter.selectedId = activeItem != null ? activeItem.id : -1L;
         presenter.config.onScroll(position);
         if(presenter.canLoad) {
            // Collects not yet prefetched items within ten positions in the scroll direction.
            int step = position > 0 && position - previousPosition < 0 ? -10 : 10;
            FeedAdapter feedAdapter = presenter.view.tracker.adapter;
            // Example: moving from 25 to 20 gives a step of -10, so at most positions 10 to 19 are
            // scanned; moving from 15 to 20 scans at most 20 to 29. At position 0 the step is
            // always 10, and a start below 0 is clamped to 0.
            int end = step + position;
            int min = Math.min(position, end);
            int max = Math.max(position, end);
            if(min < 0) {
               min = 0;
            }

            ArrayList pending = new ArrayList<>();
            while(true) {
               if(min < max) {
                  ArrayList items = feedAdapter.items;
                  // A position past the end of the list stops the scan.
                  if(min <= items.size() - 1) {
                     if(!((AdTarget)items.get(min)).prefetched) {
                        pending.add((AdTarget)items.get(min));
                     }

                     // The scan stops early once the positions still left, plus the items already
                     // collected, fall below five.
                     if(max - min - 1 + pending.size() < 5) {
                        break;
                     }

                     ++min;
                     continue;
                  }
               }

               for(AdTarget item : (ArrayList<AdTarget>)pending) {
                  FeedDelegate delegate = feedAdapter.delegate;
                  ImageItemBinder imageFactory = delegate.imageHolderFactory;
                  // Image items have their picture fetched into Picasso's cache with request mode
                  // 1; no view is bound.
                  if(item instanceof ImageFeedItem) {
                     String url = ((ImageFeedItem)item).url;
                     ImageRequest2 request = imageFactory.mediaLoader.load(url);
                     request.mode = 1;
                     RequestCreator creator = request.createRequest();
                     request.applyTo(creator);
                     creator.fetch();
                  }

                  VideoItemBinder videoFactory = delegate.videoHolderFactory;
                  // Video items preload the video itself when the connection allows autoplay, and
                  // otherwise only the thumbnail image.
                  if(item instanceof BannerTarget) {
                     BannerTarget target = (BannerTarget)item;
                     if(videoFactory.connectivity.shouldAutoplay()) {
                        String videoUrl = target.url;
                        new app.videocache.CacheFactory(videoFactory.playerPool).videoCache.prefetch(videoUrl).subscribe(new ImageCallback(), null);
                     } else {
                        String previewUrl = target.thumbnailUrl;
                        ImageRequest2 request = videoFactory.mediaLoader.load(previewUrl);
                        RequestCreator creator = request.createRequest();
                        request.applyTo(creator);
                        creator.fetch();
                     }
                  }

                  // Marked even when neither branch matched, so each item is tried at most once.
                  item.prefetched = true;
               }

               break;
            }
         }
      }

      // An item is marked seen before it is reported, so each one is reported at most once. An
      // item seen while the adapter's host is null is marked without a report and is not reported
      // later.
      if(this.lastLastPosition != lastPosition || this.lastFirstPosition != firstPosition) {
         this.lastFirstPosition = firstPosition;
         this.lastLastPosition = lastPosition;
         // Skipped when either end is negative, as in an empty list.
         if(firstPosition >= 0 && lastPosition >= 0) {
            while(firstPosition <= lastPosition) {
               AdTarget item = (AdTarget)adapter.items.get(firstPosition);
               if(!item.seen) {
                  item.seen = true;
                  PlaybackHost host = adapter.host;
                  if(host != null) {
                     BaseGalleryPresenter presenter = ((PlaybackSession)host.target).presenter;
                     long itemId = item.id;
                     ((ItemEventSink)presenter.tracker).onItemSeen(itemId);
                  }
               }

               ++firstPosition;
            }
         }
      }

   }

   /**
    * Rebinds a holder whose stored item id matches the given id, then updates the watermark
    * and hint visibility.
    */
   public final void refreshItem(long id) {
      FeedAdapter adapter = this.adapter;
      Reference reference = (WeakReference)adapter.viewHolderRefs.get(id);
      if(reference != null) {
         FeedViewHolder holder = (FeedViewHolder)reference.get();
         // Stops when no reference was stored, when the holder has been collected, or when the
         // holder now shows another item.
         if(holder != null && !holder.isDifferentItem(id)) {
            int index = 0;
            while(true) {
               ArrayList items = adapter.items;
               if(index >= items.size()) {
                  return;
               }

               AdTarget item = (AdTarget)items.get(index);
               // Only the first item with this id is used. Type 0 picks the image binder, type 1
               // the video binder, and any other type returns without changes.
               if(item.id == id) {
                  FeedDelegate delegate = adapter.delegate;
                  int type = FeedDelegate.getItemType(item);
                  if(type != 0) {
                     if(type != 1) {
                        return;
                     }

                     ItemBinder factory = delegate.videoHolderFactory;
                     factory.bindScores(holder, item);
                     ItemBinder.updateVoteButtons(holder, item);
                     long itemId = item.id;
                     boolean marked = factory.voteStore.containsRecord(itemId);
                     // A recorded vote makes the watermark VISIBLE (0) and the hint GONE (8);
                     // without one the two swap.
                     holder.watermarkView.setVisibility(marked ? 0 : 8);
                     holder.hintView.setVisibility(marked ? 8 : 0);
                     return;
                  }

                  ItemBinder factory = delegate.imageHolderFactory;
                  factory.bindScores(holder, item);
                  ItemBinder.updateVoteButtons(holder, item);
                  long itemId = item.id;
                  boolean marked = factory.voteStore.containsRecord(itemId);
                  holder.watermarkView.setVisibility(marked ? 0 : 8);
                  holder.hintView.setVisibility(marked ? 8 : 0);
                  return;
               }

               ++index;
            }
         }
      }

   }

   @Override
   public final void onDestroy() {
      this.adapter.onDestroy();
   }

   @Override
   public final void onPause() {
      FeedAdapter adapter = this.adapter;
      adapter.onPause();
      int firstPosition = this.layoutManager.findFirstVisibleItemPosition();
      int lastPosition = this.layoutManager.findLastVisibleItemPosition();
      // Passing -1 as the active position pauses every ready video in view. Resetting
      // activePosition makes the next updateVisibleItem, run from onResume, see a change and
      // activate a card again.
      adapter.updateVisibleHolders(this.recyclerView, -1, firstPosition, lastPosition);
      this.activePosition = -1;
   }

   @Override
   public final void onResume() {
      this.adapter.onResume();
      this.updateVisibleItem();
   }

   @Override
   public final void onStart() {
      this.adapter.onStart();
   }

   @Override
   public final void onStop() {
      this.adapter.onStop();
   }
}
