/*
 * Shows feed items as image or video cards in a RecyclerView and passes lifecycle events on to its
 * FeedDelegate. Items live in the items list, and FeedDelegate.getItemType decides whether each
 * one goes through the delegate's image binder or its video binder. A weak reference to each bound
 * holder is kept by item id so the card can be refreshed later. FeedVisibilityTracker calls
 * updateVisibleHolders with the active position, so only that card's video plays and the others
 * pause. A holder that attaches to the window may receive the session's ad view, which is taken
 * out again when the holder detaches.
 */
package app.feed5;

import views.PlaybackState;
import core.ActionHandler;
import app.feedback.PlaybackHost;
import app.lifecycle.LifecycleObserver;
import app.ui4.ViewController;
import app.display.DisplayUtils;
import app.viewer.ViewerSession;
import items.AdTarget;

import android.content.Context;
import android.util.LongSparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.pelrano.memedroid.views.widgets.MemeVideoView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import com.pelrano.memedroid.R;

public final class FeedAdapter extends RecyclerView.Adapter implements LifecycleObserver {
   /**
    * Supplies the item binders, the viewer session used for ads, and the lifecycle callbacks this
    * adapter forwards.
    */
   public final FeedDelegate delegate;
   /**
    * Backing list indexed by adapter position; every element is read as an AdTarget, here and by
    * FeedVisibilityTracker.
    */
   public final ArrayList items = new ArrayList<>();
   /**
    * Maps an item id to a WeakReference of the holder last bound to it. A recycled holder may
    * since show another item, so readers such as refreshItem compare the holder's itemId before
    * using it.
    */
   public final LongSparseArray viewHolderRefs = new LongSparseArray<>();
   /**
    * Handed to the binders on each bind; FeedVisibilityTracker uses it to report seen items and
    * skips reporting while it is null.
    */
   public PlaybackHost host;

   public FeedAdapter(FeedDelegate delegate) {
      this.delegate = delegate;
   }

   /**
    * Walks positions position..lastPosition, skipping any that have no laid-out holder, and marks
    * only the holder at activePosition as current. Passing -1 deactivates every card. Returns the
    * item at activePosition, or null when that position has no holder or lies outside the range.
    */
   public final AdTarget updateVisibleHolders(RecyclerView recyclerView, int activePosition, int position, int lastPosition) {
      AdTarget activeItem = null;

      while(position <= lastPosition) {
         RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(position);
         if(holder != null) {
            AdTarget item = (AdTarget)this.items.get(position);
            boolean isActive;
            if(activePosition == position) {
               isActive = true;
            } else {
               isActive = false;
            }

            if(holder instanceof FeedViewHolder) {
               // Types other than 0 and 1 leave isCurrent untouched.
               int type = FeedDelegate.getItemType(item);
               if(type != 0) {
                  if(type == 1) {
                     FeedViewHolder feedHolder = (FeedViewHolder)holder;
                     feedHolder.isCurrent = isActive;
                     if(feedHolder instanceof VideoItemViewHolder) {
                        VideoItemViewHolder videoHolder = (VideoItemViewHolder)feedHolder;
                        if(isActive) {
                           // Only a holder flagged both playing and ready resumes. Its thumbnail
                           // is set INVISIBLE (4) so the video shows while the thumbnail keeps its
                           // space in the layout.
                           if(videoHolder.playing && videoHolder.isReady) {
                              ActionHandler handler = (ActionHandler)videoHolder.videoControl;
                              MemeVideoView.applyPlaybackState((MemeVideoView)handler.target, PlaybackState.PLAYING);
                              videoHolder.thumbnail.setVisibility(4);
                           }
                        } else if(videoHolder.isReady) {
                           ActionHandler handler = (ActionHandler)videoHolder.videoControl;
                           MemeVideoView.applyPlaybackState((MemeVideoView)handler.target, PlaybackState.PAUSED);
                           videoHolder.enableTouch();
                        } else if(videoHolder.resumePending) {
                           videoHolder.enableTouch();
                        }
                     }
                  }
               } else {
                  ((FeedViewHolder)holder).isCurrent = isActive;
               }
            }

            if(activePosition == position) {
               activeItem = item;
            }
         }

         ++position;
      }

      return activeItem;
   }

   @Override
   public final int getItemCount() {
      return this.items.size();
   }

   @Override
   public final int getItemViewType(int position) {
      // The view type equals the delegate's item type: 0 for image cards and 1 for video, matching
      // the cases in onCreateViewHolder.
      AdTarget item = (AdTarget)this.items.get(position);
      return FeedDelegate.getItemType(item);
   }

   @Override
   public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
      FeedViewHolder holder = (FeedViewHolder)viewHolder;
      AdTarget item = (AdTarget)this.items.get(position);
      // Stored before binding so refreshItem can find this holder by item id; any earlier entry
      // for the same id is replaced.
      this.viewHolderRefs.put(item.id, new WeakReference<>(holder));
      PlaybackHost host = this.host;
      FeedDelegate delegate = this.delegate;
      int type = FeedDelegate.getItemType(item);
      // Items of any other type are bound by neither binder.
      if(type != 0) {
         if(type == 1) {
            delegate.videoHolderFactory.bind(item, holder, position, host);
         }
      } else {
         delegate.imageHolderFactory.bind(item, holder, position, host);
      }
   }

   @Override
   public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      FeedViewHolder holder;
      // Both types inflate the shared item_feed frame and differ only in the content layout placed
      // inside its feed_content_container. Any other type throws, so getItemType may return only 0
      // or 1 for listed items.
      switch(viewType) {
      case 0: {
         LayoutInflater inflater = LayoutInflater.from(parent.getContext());
         View view = inflater.inflate(R.layout.item_feed, parent, false);
         inflater.inflate(R.layout.feed_content_image, (ViewGroup)view.findViewById(R.id.feed_content_container), true);
         holder = new ImageItemViewHolder(view);
         break;
      }
      case 1: {
         LayoutInflater inflater = LayoutInflater.from(parent.getContext());
         View view = inflater.inflate(R.layout.item_feed, parent, false);
         inflater.inflate(R.layout.feed_content_video, (ViewGroup)view.findViewById(R.id.feed_content_container), true);
         holder = new VideoItemViewHolder(view);
         break;
      }
      default:
         throw new RuntimeException("Unknown item type");
      }

      return holder;
   }

   /** Removes the item with the given id from the list shown, if it is there. */
   public final void removeItem(long id) {
      for(int i = 0; i < this.items.size(); ++i) {
         if(((AdTarget)this.items.get(i)).id == id) {
            // Only the first matching entry is removed, and notifying with that same index right
            // after keeps RecyclerView's positions in step with the list.
            this.items.remove(i);
            this.notifyItemRemoved(i);
            return;
         }
      }
   }

   @Override
   public final void onDestroy() {
      // Each lifecycle callback goes straight to the delegate; FeedVisibilityTracker calls these
      // from its own callbacks.
      this.delegate.onDestroy();
   }

   @Override
   public final void onPause() {
      this.delegate.onPause();
   }

   @Override
   public final void onResume() {
      this.delegate.onResume();
   }

   @Override
   public final void onStart() {
      this.delegate.onStart();
   }

   @Override
   public final void onStop() {
      this.delegate.onStop();
   }

   @Override
   public final void onViewAttachedToWindow(RecyclerView.ViewHolder viewHolder) {
      FeedViewHolder holder = (FeedViewHolder)viewHolder;
      super.onViewAttachedToWindow(holder);
      FeedDelegate delegate = this.delegate;
      // The holder's own position field, not the adapter position, decides whether this card hosts
      // the ad.
      int position = holder.position;
      ViewerSession session = delegate.viewerSession;
      FrameLayout container = holder.adContainer;
      Context context = container.getContext();
      boolean attached = session.attached;
      ViewController controller = session.controller;
      // The controller is attached only on the first holder attach of the session; the attached
      // flag stops later attaches from repeating it.
      if(!attached) {
         session.attached = true;
         controller.attach(context);
      }

      // Every tenth position, from the fourth on, hosts the ad view.
      if(position % 10 == 3 && session.adAllowed) {
         View view = controller.createView();
         DisplayUtils.prepare(view);
         // WRAP_CONTENT (-2) in both directions, centred in the ad container (gravity 17 is
         // CENTER).
         FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-2, -2);
         params.gravity = 17;
         container.addView(view, params);
         controller.setEnabled(true);
         session.adAttached = true;
      }

   }

   @Override
   public final void onViewDetachedFromWindow(RecyclerView.ViewHolder viewHolder) {
      FeedViewHolder holder = (FeedViewHolder)viewHolder;
      super.onViewDetachedFromWindow(holder);
      FeedDelegate delegate = this.delegate;
      // The holder releases its own resources first. Any ad view it holds is then removed and the
      // controller disabled, so a recycled holder does not carry the ad to a new position.
      holder.release();
      ViewerSession session = delegate.viewerSession;
      ViewGroup container = holder.adContainer;
      // An empty container means this card held no ad, so the session's ad state is left as it is.
      if(container.getChildCount() > 0) {
         container.removeAllViews();
         session.controller.setEnabled(false);
         session.adAttached = false;
      }

   }
}
